/*
 * Loads and shows a full-screen app-open ad from the Mobile Ads SDK when the app returns to the
 * foreground. It tracks started activities to detect foreground and background moves, counting
 * backgrounds in the static backgroundCount, and listens to the process lifecycle, whose ON_START
 * calls showAdIfAvailable. Loading walks up to three ad unit IDs from AdPrefs in order, tracking
 * progress in the static loadAttempts, and keeps the result in appOpenAd. An ad is shown only on
 * every Nth background, N being AdPrefs.getAppOpenCount(), and after it is dismissed or fails to
 * show a fresh one is loaded.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.MyAppControl;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class  AppOpenController implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Replaced on every loadAd call; retries inside a failure callback read this field, so they
     * use whichever callback was built last.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MyAppControl appContext;
    private AppOpenAd appOpenAd = null;
    /**
     * Static so it spans instances; true from onAdShowedFullScreenContent until dismissal, and
     * blocks a second show meanwhile.
     */
    private static boolean showingAd;
    /**
     * Activity passed to show; set on start and resume, cleared on any destroy, so it can be null.
     */
    private Activity currentActivity;
    /**
     * Number of started, not yet stopped activities; 1 after the first start means foreground, 0
     * after the last stop means background.
     */
    private int startCount = 0;
    /**
     * Copied from the stopping activity so a recreation after a rotation does not count as leaving
     * and re-entering the app.
     */
    private boolean isChangingConfig = false;
    /**
     * Index of the ad unit ID in use: 0 for the first, 1 for the second, 2 for the third. Reset to
     * 0 on success or after the third failure.
     */
    public static int loadAttempts = 0;

    //Foreground & background
    public static String appState = "foreground";
    /**
     * Set when the app goes to the background and cleared on the next activity resume.
     */
    public static boolean pendingForeground = false;
    /**
     * Also incremented by MyAppControl.onTrimMemory when the UI is hidden.
     */
    public static int backgroundCount = 0;
    /**
     * When true, showAdIfAvailable still attaches the callback but never calls appOpenAd.show.
     */
    public  static boolean adShowDisabled=false;

    public static boolean isDisabled=false;

    /**
     * If the process lifecycle is already started, addObserver delivers ON_START to this observer
     * immediately, so construction runs showAdIfAvailable and, with no ad yet, the first loadAd.
     */
    public AppOpenController(MyAppControl myApp) {

        this.appContext=myApp;
        this.appContext.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
    private AdManagerAdRequest buildAdManagerRequest() {
        return new AdManagerAdRequest.Builder().build();
    }

    /**
     * Does nothing when an ad is already held. The ID choice picks the request type: "0" and "1"
     * use an ad manager request, "2" and "3" start with a plain AdRequest. Each branch builds a
     * callback that chains through the three IDs and starts the first load only when loadAttempts
     * is 0, so a call made during a retry chain replaces the callback but starts no request.
     */
    public void loadAd() {

        if (isAdLoaded()) {
            return;
        }

        if (AdPrefs.getAdmobIdChoice().equals("0")) {

            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                // Trace: ID1 fails, loadAttempts 0 becomes 1 and ID2 loads; ID2 fails, it becomes
                // 2 and ID3 loads; ID3 fails, it is seen at 2, reset to 0 and loading stops until
                // the next loadAd.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    // Handle the error.

                    if (loadAttempts == 2) {
                        loadAttempts = 0;
                        return;
                    } else {
                        loadAttempts++;
                    }

                    if (loadAttempts == 1) {
                        Log.e("#0adopn_appman_2", String.valueOf(loadAttempts));
                        AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId2(), buildAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }

                    if (loadAttempts == 2) {
                        Log.e("#0adopn_appman_3", String.valueOf(loadAttempts));
                        AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId3(), buildAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }

                }

                // Success from any ID resets the chain so the next loadAd starts from ID1 again.
                @Override
                public void onAdLoaded(AppOpenAd ad) {

                    Log.e("#0adopn_loadd00_000", String.valueOf(ad));
                    loadAttempts = 0;
                    appOpenAd = ad;
                }
            };

            if (loadAttempts == 0) {
                Log.e("#0adopn_appman_1_00", String.valueOf(loadAttempts));
                AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId1(), buildAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }



        }

        if (AdPrefs.getAdmobIdChoice().equals("1")) {

            // Same chain as choice "0"; only the log tags differ.
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    // Handle the error.

                    if (loadAttempts == 2) {
                        loadAttempts = 0;
                        return;
                    } else {
                        loadAttempts++;
                    }

                    if (loadAttempts == 1) {
                        Log.e("#0adopn_appman_2", String.valueOf(loadAttempts));
                        AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId2(), buildAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }

                    if (loadAttempts == 2) {
                        Log.e("#0adopn_appman_3", String.valueOf(loadAttempts));
                        AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId3(), buildAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }

                }

                @Override
                public void onAdLoaded(AppOpenAd ad) {

                    Log.e("#0adopn_loadd", String.valueOf(ad));
                    loadAttempts = 0;
                    appOpenAd = ad;
                }
            };

            if (loadAttempts == 0) {
                Log.e("#0adopn_appman_1_1", String.valueOf(loadAttempts));
                AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId1(), buildAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }



        }

        if (AdPrefs.getAdmobIdChoice().equals("2")) {

            // Loads with ID1 and ID2 use a plain AdRequest; the ID3 retry builds an ad manager
            // request.
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    // Handle the error.

                    if (loadAttempts == 2) {
                        loadAttempts = 0;
                        return;
                    } else {
                        loadAttempts++;
                    }

                    if (loadAttempts == 1) {
                        Log.e("#0adopn_admb_2", String.valueOf(loadAttempts));
                        AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId2(), buildAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }

                    if (loadAttempts == 2) {
                        Log.e("#0adopn_appman_3", String.valueOf(loadAttempts));
                        AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId3(), buildAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }

                }

                @Override
                public void onAdLoaded(AppOpenAd ad) {

                    loadAttempts = 0;
                    appOpenAd = ad;
                }
            };

            if (loadAttempts == 0) {
                Log.e("#0adopn_admb_1_2", String.valueOf(loadAttempts));
                AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId1(), buildAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }



        }

        // Every attempt in this branch uses a plain AdRequest.
        if (AdPrefs.getAdmobIdChoice().equals("3")) {

            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    // Handle the error.

                    if (loadAttempts == 2) {
                        loadAttempts = 0;
                        return;
                    } else {
                        loadAttempts++;
                    }

                    if (loadAttempts == 1) {
                        Log.e("#0adopn_admb_2", String.valueOf(loadAttempts));
                        AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId2(), buildAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }

                    if (loadAttempts == 2) {
                        Log.e("#0adopn_admb_3", String.valueOf(loadAttempts));
                        AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId3(), buildAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }

                }

                @Override
                public void onAdLoaded(AppOpenAd ad) {

                    loadAttempts = 0;
                    appOpenAd = ad;
                }
            };

            if (loadAttempts == 0) {
                Log.e("#0adopn_admb_1_3", String.valueOf(loadAttempts));
                AppOpenAd.load(appContext, AdPrefs.getAdmobAppOpenId1(), buildAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }



        }

    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {

        Log.e("#0nActivityResumed", "showAdIfAvailable");

        // Without a held ad, or while one is showing, this falls through to loadAd, so each
        // foreground either shows or prepares an ad.
        if (!showingAd && isAdLoaded()) {

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdLoaded() returns false.
                            appOpenAd = null;
                            showingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad that failed cannot show again, so it is dropped for a new one.
                            appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            showingAd = true;
                        }
                    };

            // The callback is attached even when the ad is then skipped; a held but unshown ad
            // stays in appOpenAd for the next foreground.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            if(!adShowDisabled) {
                // Example with count 3: backgroundCount 3 gives 0 and shows, 4 and 5 skip and keep
                // the ad, 6 shows again. The stored count must be nonzero because it is the
                // divisor.
                if ((backgroundCount % AdPrefs.getAppOpenCount()) == 0) {

                    Log.e("#0appopen_cmnt", (backgroundCount % AdPrefs.getAppOpenCount()) + "-");
                    Log.e("#0appopen_show", backgroundCount + "-" + AdPrefs.getAppOpenCount());
                    appOpenAd.show(currentActivity);
                }
            }
        } else {

            loadAd();

        }

    }


    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // Only the first start that does not follow a configuration change marks the app as
        // foreground.
        if (!(++startCount == 1 && !isChangingConfig)) {
            return;
        }
        appState = "foreground";
    }

    @Override
    public void onActivityResumed(Activity activity) {

        currentActivity = activity;

        // Clears the background marker once any activity resumes; nothing else reacts to it here.
        if(pendingForeground) {

            Log.e("#0foreground", "app went to foreground" + backgroundCount);
            pendingForeground = false;

        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean changingConfigurations = activity.isChangingConfigurations();
        isChangingConfig = changingConfigurations;
        // Background is counted only when the last started activity stops for reasons other than a
        // configuration change.
        if (!(--startCount == 0 && !changingConfigurations)) {
            return;
        }


        backgroundCount++;
        Log.e("#0TAG", "background-"+backgroundCount);
        appState = "background";
        pendingForeground = true;

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on any activity's destruction, even if another activity is still current.
        currentActivity = null;
    }

    /**
     * Driven by the process lifecycle, so it fires once when the app's first activity starts, not
     * for every activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        showAdIfAvailable();
        
    }

}
