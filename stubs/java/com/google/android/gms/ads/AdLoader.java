// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Loads native ads here.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /** Loads with an AdRequest: reports no fill to the ad listener. */
    public void loadAd(AdRequest request) {
        NoFill.report(listener == null ? null : listener::onAdFailedToLoad);
    }

    /** Loads with an AdManagerAdRequest: reports no fill to the ad listener. */
    public void loadAd(AdManagerAdRequest request) {
        NoFill.report(listener == null ? null : listener::onAdFailedToLoad);
    }

    public static class Builder {
        private AdListener listener;

        /**
         * Both the context and the ad unit id are dropped, and nothing is checked. The library's
         * builder uses them to reach the ad service.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** Sets the native-ad-loaded listener (never called here). */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            return this;
        }

        /** Sets the ad listener that hears the load result. */
        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the loader. */
        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
