// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// BANNER is the banner size the app asks for.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Holds no width or height. The library's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
