// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: AppOpenAd, with its load callback a_3. No instance is ever made here.
// There is no ad service here: every load reports "no fill" through its failure callback.
package f5;

import android.app.Activity;
import android.content.Context;

import d5.NoFill;
import d5.f_2;
import d5.j_2;
import d5.k_2;

public abstract class a_2 {
    /** Loads with an AdRequest: reports no fill. */
    public static void b(Context context, String adUnitId, f_2 request, int orientation, a_3 callback) {
        NoFill.report(callback == null ? null : callback::a);
    }

    /** Loads with an AdManagerAdRequest: reports no fill. */
    public static void c(Context context, String adUnitId, e5.a_2 request, int orientation, a_3 callback) {
        NoFill.report(callback == null ? null : callback::a);
    }

    /** Sets the full-screen content callback. */
    public abstract void d(j_2 callback);

    /** Shows the ad. */
    public abstract void e(Activity activity);

    public abstract static class a_3 {
        /** Load failed. */
        public void a(k_2 error) {
        }

        /** Load succeeded (never called here). */
        public void b(a_2 ad) {
        }
    }
}
