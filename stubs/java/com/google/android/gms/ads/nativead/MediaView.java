// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// A plain view group usable in layouts; it shows nothing.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty body, so the content is dropped, whereas the SDK's MediaView renders it.
     */
    public void setMediaContent(MediaContent content) {
    }
}
