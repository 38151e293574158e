// Stand-in for the OneSignal push SDK 4.x, which no registry here serves.
// initWithContext and setAppId accept their arguments and do nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    /**
     * The SDK starts its push client here, but this empty body sets nothing up.
     */
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
