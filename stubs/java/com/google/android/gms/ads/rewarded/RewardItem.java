// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Never handed out here.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
