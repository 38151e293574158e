package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Splash_Activity;

import mb.v_2;

public class RetrofitProvider {
    private static v_2 defaultRetrofit = null;
    private static v_2 customRetrofit = null;

    /**
     * Built once on the first call from NATURE_Splash_Activity.baseUrl. Later changes to that
     * field do not affect the cached instance.
     */
    public static v_2 getDefaultRetrofit() {
        if (defaultRetrofit == null) {
            defaultRetrofit = new v_2.b_2()
                    .b(NATURE_Splash_Activity.baseUrl)
                    .a(nb.a_2.f())
                    .d();
        }
        return defaultRetrofit;
    }

    public static v_2 getCustomRetrofit(String baseUrl) {
        if (customRetrofit == null) {
            customRetrofit = new v_2.b_2()
                    .b(baseUrl)
                    .a(nb.a_2.f())
                    .d();
        }
        return customRetrofit;
    }
}
