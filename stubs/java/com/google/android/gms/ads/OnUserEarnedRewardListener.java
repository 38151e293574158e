// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Never called here.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
