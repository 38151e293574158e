// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Handed to every load's failure callback.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    LoadAdError(String message) {
        super(message);
    }

    /**
     * Gives only the message. The library's toString spells out the code, domain, message and
     * response info.
     */
    @Override
    public String toString() {
        return getMessage();
    }
}
