// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// The base of the full-screen ads' load callbacks.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    /** Load failed. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Load succeeded (never called here). */
    public void onAdLoaded(AdT ad) {
    }
}
