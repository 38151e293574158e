// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// No instance is ever made here.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;

public abstract class InterstitialAd {
    /** Loads (AdRequest or AdManagerAdRequest): reports no fill. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // The context, ad unit id and request are ignored here, while the SDK uses them to fetch
        // an ad.
        NoFill.report(callback == null ? null : callback::onAdFailedToLoad);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
