// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /** Initialises: tells the listener at once that initialisation is done. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // The listener is called before initialize returns, whereas the library reports
            // completion later. The status here carries no adapter states.
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
