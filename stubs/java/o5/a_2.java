// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: InterstitialAd. No instance is ever made here.
// There is no ad service here: every load reports "no fill" through its failure callback.
package o5;

import android.app.Activity;
import android.content.Context;

import d5.NoFill;
import d5.f_2;
import d5.j_2;

public abstract class a_2 {
    /** Loads (AdRequest or AdManagerAdRequest): reports no fill. */
    public static void b(Context context, String adUnitId, f_2 request, b_2 callback) {
        NoFill.report(callback == null ? null : callback::a);
    }

    /** Sets the full-screen content callback. */
    public abstract void c(j_2 callback);

    /** Shows the ad. */
    public abstract void e(Activity activity);
}
