// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: AdManagerAdRequest (an AdRequest), with its Builder a_3.
// There is no ad service here: every load reports "no fill" through its failure callback.
package e5;

public class a_2 extends d5.f_2 {
    protected a_2() {
    }

    public static class a_3 {
        public a_3() {
        }

        /** Builds the request. */
        public e5.a_2 c() {
            return new e5.a_2();
        }
    }
}
