// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: AdView (banner); b(...) is loadAd(...). A plain view group that never shows anything.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d5.NoFill;
import d5.c_2;
import d5.f_2;
import d5.g_2;

public class AdView extends FrameLayout {
    private c_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(g_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads: reports no fill to the listener set by the time the answer arrives. */
    public void b(f_2 request) {
        NoFill.report(error -> {
            if (listener != null) {
                listener.g(error);
            }
        });
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }
}
