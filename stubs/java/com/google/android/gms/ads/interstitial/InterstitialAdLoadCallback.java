// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
