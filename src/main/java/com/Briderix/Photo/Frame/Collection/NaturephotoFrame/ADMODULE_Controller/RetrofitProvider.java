/*
 * Caches Retrofit clients with a Gson converter: one for the splash activity's base URL and one
 * for the most recent custom base URL.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Splash_Activity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    private static Retrofit defaultRetrofit = null;
    private static Retrofit customRetrofit = null;

    public static Retrofit getDefaultRetrofit() {
        // The base URL is read only on the first call; later changes to it do not affect the
        // cached instance.
        if (defaultRetrofit == null) {
            defaultRetrofit = new Retrofit.Builder()
                    .baseUrl(NATURE_Splash_Activity.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return defaultRetrofit;
    }

    public static Retrofit getCustomRetrofit(String baseUrl) {
        // Rebuilt whenever the requested URL differs from the cached one's, so alternating two
        // URLs rebuilds on every call; a URL with a path must end in a slash or the builder
        // throws.
        if (customRetrofit == null || !customRetrofit.baseUrl().toString().equals(baseUrl)) {
            customRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return customRetrofit;
    }
}
