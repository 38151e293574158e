// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: AdSize; i is the banner size the app asks for.
// There is no ad service here: every load reports "no fill" through its failure callback.
package d5;

public final class g_2 {
    public static final g_2 i = new g_2();

    private g_2() {
    }
}
