// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// The banner view: a plain view group that never shows anything.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The size is ignored here, and so is the unit id below. The library's view keeps both and
     * refuses to load until they are set.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads: reports no fill to the listener set by the time the answer arrives. */
    public void loadAd(AdRequest request) {
        NoFill.report(error -> {
            if (listener != null) {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
