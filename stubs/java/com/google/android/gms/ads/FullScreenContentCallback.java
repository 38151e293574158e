// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Never called here, as no full-screen ad ever loads.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

/**
 * This stub lacks the library's clicked and impression hooks.
 */
public abstract class FullScreenContentCallback {
    /** Ad dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** Ad failed to show. */
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    /** Ad showed. */
    public void onAdShowedFullScreenContent() {
    }
}
