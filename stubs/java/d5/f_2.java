// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: AdRequest, with its Builder a_2.
// There is no ad service here: every load reports "no fill" through its failure callback.
package d5;

public class f_2 {
    protected f_2() {
    }

    public static class a_2 {
        public a_2() {
        }

        /** Builds the request. */
        public f_2 c() {
            return new f_2();
        }
    }
}
