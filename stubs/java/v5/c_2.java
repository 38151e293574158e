// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: RewardedAdLoadCallback.
// There is no ad service here: every load reports "no fill" through its failure callback.
package v5;

import d5.k_2;

public abstract class c_2 {
    /** Load failed. */
    public void a(k_2 error) {
    }

    /** Load succeeded (never called here). */
    public void b(b_2 ad) {
    }
}
