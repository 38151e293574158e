// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: RewardItem (never handed out here).
// There is no ad service here: every load reports "no fill" through its failure callback.
package v5;

public interface a_2 {
    /** The reward amount. */
    int a();

    /** The reward type. */
    String b();
}
