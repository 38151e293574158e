// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: InterstitialAdLoadCallback.
// There is no ad service here: every load reports "no fill" through its failure callback.
package o5;

import d5.k_2;

public abstract class b_2 {
    /** Load failed. */
    public void a(k_2 error) {
    }

    /** Load succeeded (never called here). */
    public void b(a_2 ad) {
    }
}
