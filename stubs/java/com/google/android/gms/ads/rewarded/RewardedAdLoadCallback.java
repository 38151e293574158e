// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
