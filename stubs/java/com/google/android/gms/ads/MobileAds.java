// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: MobileAds; a(...) is initialize(...).
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

import android.content.Context;

import j5.b_2;
import j5.c_2;

public final class MobileAds {
    private MobileAds() {
    }

    /** Initialises: tells the listener at once that initialisation is done. */
    public static void a(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2() {
            });
        }
    }
}
