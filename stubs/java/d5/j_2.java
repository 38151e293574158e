// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: FullScreenContentCallback (never called here, as no full-screen ad ever loads).
// There is no ad service here: every load reports "no fill" through its failure callback.
package d5;

public abstract class j_2 {
    /** Ad dismissed. */
    public void b() {
    }

    /** Ad failed to show. */
    public void c(a_2 error) {
    }

    /** Ad showed. */
    public void e() {
    }
}
