/*
 * Application class that publishes itself as a static instance, initialises preferences and the
 * Mobile Ads SDK, and creates the app-open controller once the SDK finishes initialising. It also
 * registers for every activity's lifecycle to show the offline dialog on resume and drop its
 * receiver on pause, and treats a UI-hidden memory trim as a move to the background.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AppOpenController;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyAppControl extends Application implements Application.ActivityLifecycleCallbacks {

    public static MyAppControl instance;

    public static MyAppControl getInstance() {
        return instance;
    }
    public static AppOpenController appOpenController;


    @Override
    public void onCreate() {

        super.onCreate();
        // Set before anything else because AdPrefs.initPreferences and
        // AdDialogHelper.isNetworkConnected reach the context through getInstance.
        instance = this;
        try {
            AdPrefs.initPreferences();
            // A VmPolicy built with no detections replaces any earlier one, so no VM-level
            // StrictMode checks run.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            registerActivityLifecycleCallbacks(this);

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // appOpenController stays null until this callback runs, so callers must allow
                    // for it.
                    appOpenController = new AppOpenController(MyAppControl.this);
                }
            });
        } catch (Exception e) {
            // Any failure is logged and the remaining setup steps are skipped.
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        System.out.println("AAA..." + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try{
            // Each resume registers a fresh offline receiver, paired with the unregister in
            // onActivityPaused.
            AdDialogHelper.showNoInternetDialog(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try{
            AdDialogHelper.unregisterNetworkReceiver(activity);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Called when an activity is destroyed.
     *
     * @param activity The activity that was destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // The UI is no longer visible: count it as a move to the background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // Shares the counter and flag with AppOpenController, so hiding the UI affects when
            // the next app-open ad is shown.
            AppOpenController.backgroundCount++;
            Log.e("#0TAG_trim", "app went to background-" + AppOpenController.backgroundCount);
            AppOpenController.pendingForeground = true;
        }
    }

}
