// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    /**
     * This stub offers only build(). The library's builder also takes keywords, a content URL and
     * network extras.
     */
    public static class Builder {
        public Builder() {
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
