// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// The app only receives it as a parameter.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

/**
 * This stub carries only a message. The library's AdError also has a code, a domain and a cause.
 */
public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String getMessage() {
        return message;
    }
}
