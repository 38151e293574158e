// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Banner and native loads report through it.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

/**
 * This stub has only the failure and loaded hooks. The library's class also has opened, closed,
 * clicked and impression hooks.
 */
public abstract class AdListener {
    /** Load failed. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Ad loaded (never called here). */
    public void onAdLoaded() {
    }
}
