/*
 * Runs the launch screen: it plays a bundled splash video while it posts a request for remote
 * settings, copies the returned keys into AdPrefs and the static fields of AppConfig, then starts
 * ad loading and reveals a start button. The response is parsed in independent try blocks, so a
 * missing or non-numeric key ends only its own group of assignments. A failed call or an
 * unreadable body opens a dialog whose button rebuilds the service and calls fetchConfig again.
 * The end of the video and a tap on the start button both set AppOpenController.isDisabled and,
 * once isDataLoaded is set, hand over to AdManager's app open ad; only the button's close callback
 * moves on to the next screen. A second app open ad path, loadAppOpenAd and showAppOpenAd, is
 * coordinated through the static isAdLoading flag.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdApiService;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AppOpenController;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.CustomApp;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.RetrofitProvider;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import appsettings.AppConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class NATURE_Splash_Activity extends Activity {

    /**
     * Static, so one value is shared by every instance. It is set true while this activity's app
     * open ad is on screen and false after a load result or a dismissal. Besides blocking new
     * loads, it lets fetchConfig show the start button at once instead of only after the delay.
     */
    private static boolean isAdLoading = false;
    /**
     * Set once the settings have been applied; the video end and the start button go on to the ad
     * only when it is true, and otherwise request the settings again.
     */
    boolean isDataLoaded = false;
    private VideoView videoView;
    private ImageView startButton;
    /**
     * Holds the ad delivered by loadAppOpenAd until it is dismissed; non-null means an ad is ready
     * to show.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Assigned to this in onCreate before fetchConfig runs; network callbacks, toasts and dialogs
     * use it as their context.
     */
    public Activity currentActivity;
    LottieAnimationView loaderView;
    /**
     * Static service for the settings request; it is recreated from the default Retrofit instance
     * before every call to fetchConfig.
     */
    public static AdApiService apiService;
    /**
     * Built from the custom link saved in AdPrefs, and only when IsCustomAdShow parses to 1.
     */
    public static AdApiService customApiService;
    /**
     * Implemented in the native library loaded below; its result is stored in baseUrl before every
     * settings request.
     */
    public native String stringFromJNI();

    public static String baseUrl;
    /**
     * Comma-separated version list from the settings; isVersionListed splits it, so it must be
     * assigned before that call.
     */
    public static String updateVersions;
    /**
     * Parsed from Framerecyclerint and Creationrecyclerint; both keep their previous values, 0 by
     * default, when parsing fails.
     */
    public static int frameRecyclerInterval, creationRecyclerInterval;
    FirebaseAnalytics analytics;

    /**
     * Counts failures that reach the outer catch of fetchConfig's response handler; it is reset to
     * 0 on the third.
     */
    int failureCount;

    static {
        // Runs when the class is initialized, before any instance exists, so stringFromJNI is
        // bound before onCreate calls it; if the library cannot be found, class loading fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("NaturephotoFrame");
    }


    /**
     * Posts the saved custom php file name with "Custom_List" and turns each element of CustomApps
     * into a CustomApp appended to AdDialogHelper.listeners, then preloads interstitial and native
     * images. Nothing here clears the list first, so each call adds its entries after those
     * already present.
     */
    private void loadCustomApps() {
        try {
            // The failure path and the parse catch below dismiss this dialog; the success path
            // does not dismiss it.
            AdDialogHelper.showProgressDialog(currentActivity);
            customApiService.postCustomAds(AdPrefs.getCustomPhpFile(), "Custom_List").enqueue(new Callback<okhttp3.ResponseBody>() {
                @Override
                public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {

                    // A network failure offers the retry dialog, and its button reruns fetchConfig
                    // rather than this method.
                    NATURE_Splash_Activity.this.showLoadFailDialog();

                    AdDialogHelper.dismissProgressDialog();
                }

                @Override
                public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                    try {
                        // For an unsuccessful HTTP status, body() is null and the
                        // NullPointerException lands in the catch below. Missing fields become
                        // empty strings through optString.
                        JSONArray apps = new JSONObject(response.body().string()).getJSONArray("CustomApps");
                        Log.e("#cuss", apps.toString());
                        for (int i = 0; i < apps.length(); i++) {
                            JSONObject app = apps.getJSONObject(i);
                            String imageUrl = app.optString("logoUrl");
                            String name = app.optString("name");
                            String websiteUrl = app.optString("link");

                            String title = app.optString("title");
                            String description = app.optString("description");
                            String bannerUrl = app.optString("bannerUrl");
                            AdDialogHelper.listeners.add(new CustomApp(imageUrl, name, websiteUrl, title, description, bannerUrl));
                            Log.println(Log.VERBOSE, "#logourl  " + i, imageUrl);
                            Log.println(Log.VERBOSE, "#name  " + i, name);
                            Log.println(Log.VERBOSE, "#link  " + i, websiteUrl);
                            Log.println(Log.VERBOSE, "#title  " + i, title);
                            Log.println(Log.VERBOSE, "#description  " + i, description);
                            Log.println(Log.VERBOSE, "#bannerUrl  " + i, bannerUrl);
                        }
                        // Runs only after the loop, so the preloads see every entry from this
                        // response.
                        AdManager.preloadInterstitialImages(currentActivity);

                        AdManager.preloadBigNativeImages(currentActivity);
                        AdManager.preloadSmallNativeImages(currentActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.println(Log.ERROR, "#catch_execption", e + "");
                        AdDialogHelper.dismissProgressDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the settings, then applies them group by group: ad unit IDs, counters, AppConfig
     * screen options and intervals, colours and links, the update check, custom apps, and finally
     * ad loading and the start button. Later groups read values that earlier groups saved, such as
     * Customlink before loadCustomApps and Updatedialog before isVersionListed, so the order of
     * the blocks matters.
     */
    private void fetchConfig() {
        try {

            // Both arguments are fixed strings; the same request is repeated unchanged by every
            // retry.
            apiService.postNatureAds("com_Briderix_Photo_Frame_Collection_NaturephotoFrame.php", "Nature_photo_frame_Square_photo").enqueue(new Callback<ResponseBody>() {

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // A failed call shows the retry dialog and drops the progress dialog, so the
                    // screen is not left waiting.
                    NATURE_Splash_Activity.this.showLoadFailDialog();
                    Log.e("#catch_onFailure", call.toString());
                    AdDialogHelper.dismissProgressDialog();
                }

                @Override
                public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {

                    try {
                        // If Square_data is missing or the body is not JSON, everything below is
                        // skipped. The catch at the end then offers a retry, as a failed call does.
                        JSONObject socialData = new JSONObject(response.body().string()).getJSONObject("Square_data");
                        Log.e("#apicall", String.valueOf(socialData));

                        try {
                            try {
                                // optString never throws, so these saves run even for missing keys
                                // and store empty strings.
                                AdPrefs.saveString("IsAdmobID", socialData.optString("IsAdmobID"));

                                AdPrefs.saveString("AdmobAppOpen1", socialData.optString("AdmobAppOpen1"));
                                AdPrefs.saveString("AdmobAppOpen2", socialData.optString("AdmobAppOpen2"));
                                AdPrefs.saveString("AdmobAppOpen3", socialData.optString("AdmobAppOpen3"));

                                try {
                                    // optString returns an empty string for a missing key, and
                                    // Integer.valueOf then throws NumberFormatException. Parsed
                                    // inside this try, that skips only the app open load, not the
                                    // interstitial and native ID saves below.
                                    AdPrefs.saveInt("IsAppopenShow", Integer.valueOf(socialData.optString("IsAppopenShow")));
                                    // Loads this activity's own app open ad only when the saved
                                    // flag is 1 and neither the video end nor the start button has
                                    // disabled the controller yet.
                                    if(AdPrefs.getAppOpenShowFlag()==1 && !AppOpenController.isDisabled){
                                        loadAppOpenAd(NATURE_Splash_Activity.this);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Runs whether or not the app open block above threw, because that
                                // block has its own catch.
                                AdPrefs.saveString("AdmobInterstitial1", socialData.optString("AdmobInterstitial1"));
                                AdPrefs.saveString("AdmobInterstitial2", socialData.optString("AdmobInterstitial2"));
                                AdPrefs.saveString("AdmobInterstitial3", socialData.optString("AdmobInterstitial3"));

                                AdPrefs.saveString("AdmobNative1", socialData.optString("AdmobNative1"));
                                AdPrefs.saveString("AdmobNative2", socialData.optString("AdmobNative2"));
                                AdPrefs.saveString("AdmobNative3", socialData.optString("AdmobNative3"));

                            } catch (Exception e) {
                                Log.e("#cattt", e.getMessage());
                                e.printStackTrace();
                            }

                            try {
                                // Kept in its own try, so banner IDs are saved even when the
                                // interstitial or native group fails.
                                AdPrefs.saveString("AdmobBanner1", socialData.optString("AdmobBanner1"));
                                AdPrefs.saveString("AdmobBanner2", socialData.optString("AdmobBanner2"));
                                AdPrefs.saveString("AdmobBanner3", socialData.optString("AdmobBanner3"));

                            } catch (Exception e) {
                                Log.e("#cattt", e.getMessage());
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            // After the third failure, go on as if the data had loaded
                            failureCount++;
                            Log.e("#eeee", e.getMessage());
                            Toast.makeText(currentActivity, "No Data Found..", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            // Example: three responses that each reach this catch raise the count
                            // to 1, 2 and 3; on the third it returns to 0 and the screen continues
                            // as if the data had loaded.
                            if (failureCount == 3) {
                                failureCount = 0;
                                isDataLoaded = true;
                                // If IsCustomAdShow is empty or not numeric, Integer.valueOf
                                // throws out of this catch to the outermost catch, which opens the
                                // retry dialog.
                                if (Integer.valueOf(socialData.optString("IsCustomAdShow")) == 1) {
                                    customApiService = RetrofitProvider.getCustomRetrofit(AdPrefs.getCustomLink()).create(AdApiService.class);
                                    loadCustomApps();
                                }
                                // isDataLoaded was set just above, so the 5-second branch is
                                // taken.
                                if (isDataLoaded) {
                                    if (isAdLoading == true) {
                                        startButton.setVisibility(View.VISIBLE);
                                        loaderView.setVisibility(View.GONE);
                                    }

                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            startButton.setVisibility(View.VISIBLE);
                                            loaderView.setVisibility(View.GONE);
                                        }
                                    }, 5000);

                                } else {
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            startButton.setVisibility(View.VISIBLE);
                                            loaderView.setVisibility(View.GONE);
                                        }
                                    }, 6000);
                                }
                            }
                        }

                        try {

                            // Each Integer.valueOf throws on an empty or non-numeric value and
                            // ends the block; for example, with AdCount missing, AdCountBack
                            // through the OneSignal setup below are all skipped.
                            AdPrefs.saveInt("FirstInterstitialad", Integer.valueOf(socialData.optString("FirstInterstitialad")));

                            AdPrefs.saveInt("AdCount", Integer.valueOf(socialData.optString("AdCount")));

                            AdPrefs.saveInt("AdCountBack", Integer.valueOf(socialData.optString("AdCountBack")));

                            AdPrefs.saveInt("IsAdOnBack", Integer.valueOf(socialData.optString("IsAdOnBack")));

                            AdPrefs.saveInt("InterstitialLoader", Integer.valueOf(socialData.optString("InterstitialLoader")));

                            AdPrefs.saveInt("InterstitialSecond", Integer.valueOf(socialData.optString("InterstitialSecond")));

                            AdPrefs.saveString("Onesignal_ID", socialData.optString("Onesignal_ID"));
                            // initWithContext is called before setAppId, and setAppId reads back
                            // the ID that was just saved to AdPrefs.
                            OneSignal.initWithContext(NATURE_Splash_Activity.this);
                            Log.e("#oneSign", socialData.optString("Onesignal_ID"));
                            Log.e("#oneSign11", AdPrefs.getOneSignalId());
                            OneSignal.setAppId(AdPrefs.getOneSignalId());

                        } catch (Exception e) {
                            Log.e("#cattt", e.getMessage());
                            e.printStackTrace();
                        }

                        try {


                            // The six string fields are assigned before any parse; a failed
                            // interval parse leaves every later field, the greeting ones included,
                            // at its previous value.
                            AppConfig.photoFrameOption = socialData.optString("PhotoFrameOPTION");
                            AppConfig.photoFrameTop = socialData.optString("PhotoFrame_Top");
                            AppConfig.photoFrameFrame = socialData.optString("PhotoFrame_Frame");
                            AppConfig.photoFrameFestival = socialData.optString("PhotoFrame_Festival");
                            AppConfig.photoFrameImageActivity = socialData.optString("PhotoFrameImage_Activity");
                            AppConfig.frameCategoryActivity = socialData.optString("FrameCategory_Activity");

                            AppConfig.photoTopInterval = Integer.valueOf(socialData.optString("PhotoTop_Interval"));
                            AppConfig.photoFrameInterval = Integer.valueOf(socialData.optString("PhotoFrame_Interval"));
                            AppConfig.photoFestivalInterval = Integer.valueOf(socialData.optString("PhotoFestival_Interval"));
                            AppConfig.tabImageInterval = Integer.valueOf(socialData.optString("TabImage_Interval"));
                            AppConfig.photoFrameImageInterval = Integer.valueOf(socialData.optString("PhotoFrameImage_Interval"));
                            AppConfig.frameCategoryImageInterval = Integer.valueOf(socialData.optString("FrameCategoryImage_Interval"));
                            AppConfig.greetingCardOption = socialData.optString("GreetingCardOPTION");
                            AppConfig.greetingCategoryDaily = socialData.optString("GreetingCategoryDaily");
                            AppConfig.greetingCategoryFestival = socialData.optString("GreetingCategoryFestival");
                            AppConfig.greetingCategoryDailyInterval = Integer.valueOf(socialData.optString("GreetingCategoryDaily_Interval"));
                            AppConfig.greetingCategoryFestivalInterval = Integer.valueOf(socialData.optString("GreetingCategoryFestival_Interval"));
                            AppConfig.greetingImagesInterval = Integer.valueOf(socialData.optString("GreetingImages_Interval"));
                            AppConfig.greetingViewpagerInterval = Integer.valueOf(socialData.optString("GreetingViewpager_Interval"));
                            AppConfig.greetingImagesActivity = socialData.optString("GreetingImagesActivity");
                            AppConfig.greetingViewpagerSwipe = socialData.optString("GreetingViewpagerSwipe");
                            AppConfig.greetingViewActivity = socialData.optString("GreetingView_Activity");


                        } catch (Exception e) {
                            // Only a toast is shown here, with no retry, so the screen goes on
                            // with the AppConfig values it already had.
                            Toast.makeText(currentActivity, "No Data Found13..", Toast.LENGTH_LONG).show();
                        }

                        try {


                            // IsCustomAdShow is saved here, but the custom app check below parses
                            // it again from socialData.
                            AdPrefs.saveInt("AppOpenCount", Integer.valueOf(socialData.optString("AppOpenCount")));

                            AdPrefs.saveInt("IsCustomAdShow", Integer.valueOf(socialData.optString("IsCustomAdShow")));

                            AdPrefs.saveInt("IsAdShow", Integer.valueOf(socialData.optString("IsAdShow")));

                            AdPrefs.saveInt("IsIntroShow", Integer.valueOf(socialData.optString("IsIntroShow")));

                        } catch (Exception e) {
                            Log.e("#cattt", e.getMessage());
                            e.printStackTrace();
                        }

                        try {


                            // All plain string copies. Customlink and Customphpfile must be saved
                            // here before loadCustomApps reads them back from AdPrefs.
                            AdPrefs.saveString("NativeButtonColor", socialData.optString("NativeButtonColor"));
                            AdPrefs.saveString("NativeadbgColor", socialData.optString("NativeadbgColor"));
                            AdPrefs.saveString("publication", socialData.optString("Publication"));
                            AdPrefs.saveString("privacy", socialData.optString("Privacy"));
                            AdPrefs.saveString("Customlink", socialData.optString("Customlink"));
                            AdPrefs.saveString("Customphpfile", socialData.optString("Customphpfile"));
                            AdPrefs.saveString("AdmobRewardedVideo", socialData.optString("AdmobRewardedVideo"));


                        } catch (Exception e) {
                            Log.e("#cattt", e.getMessage());
                            e.printStackTrace();
                        }

                        try {
                            // Plain string copies into AppConfig; any missing key becomes an empty
                            // string.
                            AppConfig.homeActivity = socialData.optString("HomeActivity");
                            AppConfig.creationActivity = socialData.optString("CreationActivity");
                            AppConfig.creationViewActivity = socialData.optString("CreationViewActivity");
                            AppConfig.frameActivity = socialData.optString("FrameActivity");
                            AppConfig.releaseActivity = socialData.optString("ReleaseActivity");
                            AppConfig.settingActivity = socialData.optString("SettingActivity");
                            AppConfig.cropActivity = socialData.optString("CropActivity");
                            AppConfig.editActivity = socialData.optString("EditActivity");
                            AppConfig.textStickerActivity = socialData.optString("TextStickerActivity");
                            AppConfig.stickerActivity = socialData.optString("StickerActivity");
                            AppConfig.textActivity = socialData.optString("TextActivity");
                            AppConfig.filterActivity = socialData.optString("FilterActivity");
                            AppConfig.saveActivity = socialData.optString("SaveActivity");
                            AppConfig.watermarkDialog = socialData.optString("WatermarkDialog");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {

                            // The raw strings are saved before the integer parse below, so they
                            // are kept even when parsing fails.
                            AdPrefs.saveString("Framerecyclerint", socialData.optString("Framerecyclerint"));
                            AdPrefs.saveString("Creationrecyclerint", socialData.optString("Creationrecyclerint"));


                            Log.e("#Customlink", socialData.optString("AdCount"));
                            // Updatedialog and updateVersions are both set before isVersionListed,
                            // which reads the saved flag through AdPrefs and splits
                            // updateVersions.
                            AdPrefs.saveInt("Updatedialog", Integer.valueOf(socialData.optString("Updatedialog")));

                            AdPrefs.saveString("Updateappversion", socialData.optString("Updateappversion"));
                            updateVersions = socialData.optString("Updateappversion");
                            // A non-numeric Framerecyclerint or Creationrecyclerint ends this
                            // block before the update check runs.
                            frameRecyclerInterval = Integer.valueOf(socialData.optString("Framerecyclerint"));
                            creationRecyclerInterval = Integer.valueOf(socialData.optString("Creationrecyclerint"));

                            if (Integer.valueOf(socialData.optString("Updatedialog")) == 1) {
                                // 26 is the version compared against the list. Example: "25,26"
                                // shows the dialog, while "25" does not.
                                if (isVersionListed(26)) {
                                    Log.e("#Updatedialog", socialData.optString("Updatedialog"));
                                    Log.e("#ver", String.valueOf(26));
                                    // The store link is built from this app's own package name.
                                    String storeLink = "https://play.google.com/store/apps/details?id=" + currentActivity.getPackageName();
                                    showUpdateDialog(storeLink);
                                }
                            }

                        } catch (Exception e) {

                            Log.e("#cattt", e.getMessage());
                            e.printStackTrace();
                        }

                        // This only warns; the flow continues, and ad loading below runs even with
                        // empty IDs.
                        if (socialData.optString("IsAdmobID").isEmpty()|| socialData.optString("AdmobAppOpen1").isEmpty()|| socialData.optString("AdmobAppOpen2").isEmpty()|| socialData.optString("AdmobAppOpen3").isEmpty() || socialData.optString("AdmobInterstitial1").isEmpty()|| socialData.optString("AdmobInterstitial2").isEmpty()|| socialData.optString("AdmobInterstitial3").isEmpty()|| socialData.optString("AdmobNative1").isEmpty()|| socialData.optString("AdmobNative2").isEmpty() || socialData.optString("AdmobNative3").isEmpty()) {
                            Toast.makeText(currentActivity, "Please Verify Data..", Toast.LENGTH_LONG).show();
                        }

                        try {

                            // Depends on Customlink having been saved to AdPrefs in the block
                            // above.
                            if (Integer.valueOf(socialData.optString("IsCustomAdShow")) == 1) {
                                customApiService = RetrofitProvider.getCustomRetrofit(AdPrefs.getCustomLink()).create(AdApiService.class);
                                loadCustomApps();
                            }
                        } catch (Exception e) {
                            Log.e("#catttlast", e.getMessage());
                            e.printStackTrace();

                        }


                        try {


                            // Set before the ad calls, so the data still counts as loaded even if
                            // one of them throws.
                            isDataLoaded = true;
                            AdManager.loadInterstitial();

                            AdManager.loadNativeAdWithFallback(currentActivity);
                            AdManager.loadBannerAd(currentActivity);
                            AdManager.loadBannerNativeAd(currentActivity);

                            AdManager.showRewardedAd(currentActivity);
                            // Skipped if any ad call above throws, and in that case the progress
                            // dialog stays open.
                            AdDialogHelper.dismissProgressDialog();

                        } catch (Exception e) {
                            Log.e("#catttlast", e.getMessage());
                            e.printStackTrace();
                        }


                        // While an app open ad is on screen, isAdLoading is true and the button
                        // appears at once; the posted task repeats the same visibility change
                        // after the delay in every case.
                        if (isDataLoaded) {
                            if (isAdLoading == true) {
                                startButton.setVisibility(View.VISIBLE);
                                loaderView.setVisibility(View.GONE);
                            }

                            // new Handler() uses the calling thread's Looper, so this must run on
                            // a thread that has one.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    startButton.setVisibility(View.VISIBLE);
                                    loaderView.setVisibility(View.GONE);
                                }
                            }, 5000);

                        } else {
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    startButton.setVisibility(View.VISIBLE);
                                    loaderView.setVisibility(View.GONE);
                                }
                            }, 6000);
                        }

                    } catch (Exception e) {
                        // Reached when the body is null or not JSON, when Square_data is missing,
                        // or when the failure-count block throws; the user gets the same retry
                        // dialog as after a failed call.
                        NATURE_Splash_Activity.this.showLoadFailDialog();
                        Log.e("#catch_json", e.getMessage());
                        e.printStackTrace();

                    }

                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the saved Updatedialog flag is 1 and the exact decimal text of
     * versionCodeToCheck appears as an entry in updateVersions.
     */
    private static boolean isVersionListed(int versionCodeToCheck) {
        // When the flag is not 1, updateVersions is never read.
        if (AdPrefs.getUpdateDialogFlag() == 1) {
            Log.e("#versions", updateVersions);

            Log.e("#versions1", String.valueOf(26));
            // Splits on commas without trimming, so "25, 26" gives " 26", which does not equal
            // "26".
            String[] versions = updateVersions.split(",");

            try {
                List<String> versionList = Arrays.asList(versions);
                if (versionList.contains("" + versionCodeToCheck)) {
                    return true;
                }
            } catch (Exception e) {
                Log.e("#Exception", String.valueOf(e));
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Opens the load-fail layout through AdDialogHelper and wires its OK button to retry the whole
     * settings request.
     */
    private void showLoadFailDialog() {
        AdDialogHelper.showDialogLayout(currentActivity, R.layout.dilog_loadfail, new AdDialogHelper.DialogCallback() {
            @Override
            public void onDialogShown(final AlertDialog dialog) {

                TextView okButton = dialog.findViewById(R.id.btappOk);
                okButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The base URL and the service are rebuilt before the retry. There is no
                        // counter here, so each tap starts one more request.
                        baseUrl = stringFromJNI();
                        apiService = RetrofitProvider.getDefaultRetrofit()
                                .create(AdApiService.class);
                        fetchConfig();

                    }
                });
            }
        });
    }

    /**
     * True whenever an ad has loaded and has not yet been dismissed.
     */
    private boolean isAppOpenAdLoaded() {
        return appOpenAd != null;
    }


    /**
     * Shows an update prompt that back presses and outside taps cannot close; only the close and
     * update buttons dismiss it.
     */
    public void showUpdateDialog(String link) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);
        ImageView update = view.findViewById(R.id.update);
        ImageView closeDialog = view.findViewById(R.id.closedt);

        update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // A non-null link is opened with ACTION_VIEW and the dialog then closes; a
                    // null link only shows a toast.
                    if (link != null) {

                        Uri marketUri = Uri.parse(link);
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        startActivity(marketIntent);

                    } else {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "try again..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    dialog.dismiss();
                }

            }
        });
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.create();
        dialog.show();
        // Sized after show() to full width and content height, with a transparent background so
        // only the inflated layout is drawn.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }


    /**
     * Sets up the full-screen splash, starts the settings request, plays the video and wires the
     * start button. requestWindowFeature must come before setContentView, or the framework throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.nature_content_splash);

        try {

            // A VM policy built with no detections replaces any earlier one, so no VM violations
            // are reported.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            currentActivity = this;
            startButton = findViewById(R.id.Start_bt);
            loaderView = findViewById(R.id.lotloader);
            analytics = FirebaseAnalytics.getInstance(this);
            // Both branches set the same base URL and service; only the connected branch logs.
            if (AdDialogHelper.isNetworkConnecting(this)) {
                baseUrl = stringFromJNI();
                Log.e("#BASE_URL", stringFromJNI());
                apiService = RetrofitProvider.getDefaultRetrofit()
                        .create(AdApiService.class);
            } else {
                baseUrl = stringFromJNI();
                apiService = RetrofitProvider.getDefaultRetrofit()
                        .create(AdApiService.class);
            }

            // The request starts before the video is set up, so the two run side by side.
            fetchConfig();

            videoView = findViewById(R.id.videoView);
            // android.resource URI that points at the bundled raw video by its resource ID.
            String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.nature_splash;
            Uri uri = Uri.parse(videoPath);
            videoView.setVideoURI(uri);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {


                        // Set before the ad is shown, so an ad that loadAppOpenAd delivers later
                        // will not show itself over the next screen.
                        AppOpenController.isDisabled = true;
                        if (isDataLoaded) {
                            // The close callback is empty, so after the video the screen stays put
                            // until the start button is pressed.
                            AdManager.showAppOpenAd(currentActivity, new AdManager.AdCloseCallback() {

                                @Override
                                public void onAdClosed() {

                                }
                            });

                        } else {
                            // The video is not restarted; only a new settings request is made.
                            baseUrl = stringFromJNI();
                            apiService = RetrofitProvider.getDefaultRetrofit()
                                    .create(AdApiService.class);
                            fetchConfig();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception on this path skips the ad and goes straight to the start
                        // screen.
                        Intent i = new Intent(currentActivity, NATURE_Start_Activity.class);
                        startActivity(i);
                        finish();

                    }
                }
            });

            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {


                        AppOpenController.isDisabled = true;
                        // Same gate as at the end of the video: without loaded data, a tap only
                        // triggers another settings request.
                        if (isDataLoaded) {
                            AdManager.showAppOpenAd(currentActivity, new AdManager.AdCloseCallback() {

                                @Override
                                public void onAdClosed() {

                                    Intent intent;

                                        // With the intro flag at 1, the first run opens the
                                        // privacy screen and records "introonetim" in "prefs";
                                        // every later run goes to the frame screen.
                                        if (AdPrefs.getIntroShowFlag() == 1) {
                                            final SharedPreferences preferences = getSharedPreferences("prefs", MODE_PRIVATE);
                                            Boolean introShown = preferences.getBoolean("introonetim", false);
                                            if (!introShown) {
                                                // It is First Time Run
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.putBoolean("introonetim", true);
                                                // commit writes at once, so the flag is stored
                                                // before the next screen starts.
                                                editor.commit();

                                                Intent privacyIntent = new Intent(currentActivity, Privacy_activity.class);
                                                startActivity(privacyIntent);
                                            } else {

                                                Intent homeIntent = new Intent(currentActivity, AllFrame_Activity.class);
                                                startActivity(homeIntent);
                                            }
                                        } else {
                                            // Both branches open the same frame screen.
                                            if (AdPrefs.getIntroShowFlag() == 0) {
                                                 intent = new Intent(currentActivity, AllFrame_Activity.class);

                                            } else {
                                                 intent = new Intent(currentActivity, AllFrame_Activity.class);

                                            }
                                            startActivity(intent);
                                        }




                                    // Finishes after the next screen is started, so back does not
                                    // return to the splash.
                                    finish();
                                }
                            });

                        } else {
                            baseUrl = stringFromJNI();
                            apiService = RetrofitProvider.getDefaultRetrofit()
                                    .create(AdApiService.class);
                            fetchConfig();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent i = new Intent(currentActivity, NATURE_Start_Activity.class);
                        startActivity(i);
                        finish();

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("#exx_splash", e.getMessage());
        }

    }


    /**
     * Starts one app open ad load with the first saved ID in portrait, unless a load is blocked by
     * isAdLoading or an ad is already held.
     */
    public void loadAppOpenAd(Context context) {
        try {
            if (isAdLoading || isAppOpenAdLoaded()) {
                return;
            }

            // Request a new ad if one isn't already loaded
            AdRequest adRequest = new AdRequest.Builder().build();

            AppOpenAd.load(
                    context,
                    AdPrefs.getAdmobAppOpenId1(),
                    adRequest,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the failure case
                            Log.e("#0aofasil", loadAdError.getMessage());
                            // Clears the flag, so a later showAppOpenAd call can try loading
                            // again.
                            isAdLoading = false;
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Handle the success case
                            Log.e("#0aoid", "Ad was loaded.");
                            // Stored before the show check, so showAppOpenAd finds the ad ready.
                            appOpenAd = ad;
                            isAdLoading = false;

                            // Show the app open ad only while the controller flag is not set
                            if (!AppOpenController.isDisabled) {
                                showAppOpenAd();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the held ad on this activity, or starts a load and returns if none is ready; the
     * load's success handler calls back here while the controller is not disabled.
     */
    public void showAppOpenAd() {
        try {
            Log.e("#0nActivityResumed", "showAdIfAvailable");
            if (isAdLoading || !isAppOpenAdLoaded()) {
                loadAppOpenAd(this);
                return;
            }

            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared on dismissal, so the next show request triggers a fresh load.
                    appOpenAd = null;
                    isAdLoading = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // While the ad is on screen, the flag blocks new loads and tells fetchConfig
                    // to show the start button at once.
                    isAdLoading = true;
                }
            });

            appOpenAd.show(this);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
