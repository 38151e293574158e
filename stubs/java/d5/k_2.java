// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: LoadAdError, handed to every load's failure callback.
// There is no ad service here: every load reports "no fill" through its failure callback.
package d5;

public class k_2 {
    private final String message;

    k_2(String message) {
        this.message = message;
    }

    /** The error message ("No fill."). */
    public String c() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
