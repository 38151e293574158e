// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: NativeAd, with its Image (Image) and OnNativeAdLoadedListener (c_2). No instance is
// ever made here.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class a_2 {
    /** Advertiser. */
    public abstract String a();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Headline. */
    public abstract String d();

    /** Icon. */
    public abstract Image e();

    /** Media content. */
    public abstract MediaContent f();

    /** Price. */
    public abstract String g();

    /** Star rating. */
    public abstract Double i();

    /** Store. */
    public abstract String j();

    /** Role: NativeAd.Image (the app never names this type; it only calls e().a()). */
    public abstract static class Image {
        /** The picture. */
        public abstract Drawable a();
    }

    /** Role: NativeAd.OnNativeAdLoadedListener (never called here). */
    public interface c_2 {
        void a(a_2 ad);
    }
}
