// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: AdLoader (native ads), with its Builder a_2.
// There is no ad service here: every load reports "no fill" through its failure callback.
package d5;

import android.content.Context;

public class e_2 {
    private final c_2 listener;

    private e_2(c_2 listener) {
        this.listener = listener;
    }

    /** Loads with an AdRequest: reports no fill to the ad listener. */
    public void a(f_2 request) {
        NoFill.report(listener == null ? null : listener::g);
    }

    /** Loads with an AdManagerAdRequest: reports no fill to the ad listener. */
    public void b(e5.a_2 request) {
        NoFill.report(listener == null ? null : listener::g);
    }

    public static class a_2 {
        private c_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        /** Sets the native-ad-loaded listener (never called here). */
        public a_2 c(com.google.android.gms.ads.nativead.a_2.c_2 onLoaded) {
            return this;
        }

        /** Sets the ad listener that hears the load result. */
        public a_2 e(c_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the loader. */
        public e_2 a() {
            return new e_2(listener);
        }
    }
}
