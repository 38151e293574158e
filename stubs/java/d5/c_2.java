// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: AdListener (banner and native loads report through it).
// There is no ad service here: every load reports "no fill" through its failure callback.
package d5;

public abstract class c_2 {
    /** Load failed. */
    public void g(k_2 error) {
    }

    /** Ad loaded (never called here). */
    public void o() {
    }
}
