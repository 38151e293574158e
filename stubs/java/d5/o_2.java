// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: OnUserEarnedRewardListener (never called here).
// There is no ad service here: every load reports "no fill" through its failure callback.
package d5;

public interface o_2 {
    void a(v5.a_2 reward);
}
