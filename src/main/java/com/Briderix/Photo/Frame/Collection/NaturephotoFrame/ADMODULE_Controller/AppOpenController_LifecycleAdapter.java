/*
 * Forwards process lifecycle events to AppOpenController, passing only ON_START through to its
 * onStart.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenController_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenController controller;

    AppOpenController_LifecycleAdapter(AppOpenController apoc) {
        controller = apoc;
    }

    /**
     * Calls flagged onAny are ignored, other events do nothing, and with a logger present onStart
     * runs only if the logger approves it.
     */
    @Override
    public void callMethods(LifecycleOwner  source, Lifecycle.Event event, boolean onAny, MethodCallsLogger  logger) {
        final boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                controller.onStart();
            }
            return;
        }
    }
}
