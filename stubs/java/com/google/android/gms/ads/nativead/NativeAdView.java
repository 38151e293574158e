// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// A plain view group usable in layouts that keeps the asset views the app registers and
// hands them back.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headline;
    private View body;
    private View callToAction;
    private View icon;
    private View price;
    private View starRating;
    private View store;
    private View advertiser;
    private MediaView media;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headline = view;
    }

    public View getHeadlineView() {
        return headline;
    }

    public void setBodyView(View view) {
        body = view;
    }

    public View getBodyView() {
        return body;
    }

    public void setCallToActionView(View view) {
        callToAction = view;
    }

    public View getCallToActionView() {
        return callToAction;
    }

    public void setIconView(View view) {
        icon = view;
    }

    public View getIconView() {
        return icon;
    }

    public void setPriceView(View view) {
        price = view;
    }

    public View getPriceView() {
        return price;
    }

    public void setStarRatingView(View view) {
        starRating = view;
    }

    public View getStarRatingView() {
        return starRating;
    }

    public void setStoreView(View view) {
        store = view;
    }

    public View getStoreView() {
        return store;
    }

    public void setAdvertiserView(View view) {
        advertiser = view;
    }

    public View getAdvertiserView() {
        return advertiser;
    }

    public void setMediaView(MediaView view) {
        media = view;
    }

    public MediaView getMediaView() {
        return media;
    }

    /**
     * Empty body, unlike the SDK, which binds the ad to the registered asset views and tracks its
     * impressions and clicks.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
