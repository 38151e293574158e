// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// None in the real library: the helper every stand-in load uses to report its failure.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Reports a no-fill failure on the main thread after the load call has returned, as the real
 * service answers asynchronously.
 */
public final class NoFill {
    /** The failure method of a load callback, e.g. {@code callback::onAdFailedToLoad}. */
    public interface Sink {
        void fail(LoadAdError error);
    }

    private NoFill() {
    }

    public static void report(Sink sink) {
        if (sink != null) {
            new Handler(Looper.getMainLooper()).post(() -> sink.fail(new LoadAdError("No fill.")));
        }
    }
}
