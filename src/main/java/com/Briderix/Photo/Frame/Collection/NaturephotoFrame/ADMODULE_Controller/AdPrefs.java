/*
 * Static wrapper around one private SharedPreferences file named SharedPref, holding ad unit IDs,
 * counters, flags and colours. initPreferences must run first, as MyAppControl.onCreate does,
 * because every other method uses the static prefs or editor and would throw NullPointerException
 * while they are null. Getters return a fixed default when a key was never saved.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.MyAppControl;

public class AdPrefs {

    /**
     * Shared by all getters; the editor is created once and reused by every save.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void initPreferences() {
        prefs =  MyAppControl.getInstance().getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    /**
     * Each save applies at once: the in-memory value changes immediately and the disk write
     * happens asynchronously, so several saves cost several apply calls.
     */
    public static void saveInt(String key, int Value) {

        editor.putInt(key, Value);
        editor.apply();
    }

    public static void saveString(String key, String Value) {

        editor.putString(key, Value);
        editor.apply();
    }

    public static int getAdCount() {
        return prefs.getInt("AdCount", 3);
    }
    /**
     * Numbered IDs 1 to 3 form a fallback order; AppOpenController tries AppOpen1, then 2, then 3
     * after each failed load. An unset ID is the empty string.
     */
    public static String getAdmobAppOpenId1() {
        return prefs.getString("AdmobAppOpen1", "");
    }
    public static String getAdmobAppOpenId2() {
        return prefs.getString("AdmobAppOpen2", "");
    }
    public static String getAdmobAppOpenId3() {
        return prefs.getString("AdmobAppOpen3", "");
    }
    public static String getAdmobBannerId1() {
        return prefs.getString("AdmobBanner1", "");
    }
    public static String getAdmobBannerId2() {
        return prefs.getString("AdmobBanner2", "");
    }
    public static String getAdmobBannerId3() {
        return prefs.getString("AdmobBanner3", "");
    }
    public static String getAdmobInterstitialId1() {
        return prefs.getString("AdmobInterstitial1", "");
    }
    public static String getAdmobInterstitialId2() {
        return prefs.getString("AdmobInterstitial2", "");
    }
    public static String getAdmobInterstitialId3() {
        return prefs.getString("AdmobInterstitial3", "");
    }
    public static String getAdmobNativeId1() {
        return prefs.getString("AdmobNative1", "");
    }
    public static String getAdmobNativeId2() {
        return prefs.getString("AdmobNative2", "");
    }
    public static String getAdmobNativeId3() {
        return prefs.getString("AdmobNative3", "");
    }
    public static String getAdmobRewardedVideoId() {
        return prefs.getString("AdmobRewardedVideo", "");
    }
    /**
     * Used as a modulus by AppOpenController: with the default 3, an app-open ad is shown when
     * backgroundCount is 0, 3, 6 and so on; the value must stay above zero because it is a divisor
     * there.
     */
    public static int getAppOpenCount() {
        return prefs.getInt("AppOpenCount", 3);
    }
    /**
     * Integer flags default to 1 here, except IsIntroShow and Updatedialog below, which default to
     * 0.
     */
    public static int getAppOpenShowFlag() {
        return prefs.getInt("IsAppopenShow", 1);
    }
    public static int getCustomAdShowFlag() {
        return prefs.getInt("IsCustomAdShow", 1);
    }
    public static int getAdCountBack() { return prefs.getInt("AdCountBack", 3); }
    public static String getCustomLink() {
        return prefs.getString("Customlink", "https://ads.example/AA_Custom/");
    }
    public static String getCustomPhpFile() {
        return prefs.getString("Customphpfile", "custom_ad_list.php");
    }
    public static int getFirstInterstitialAd() {
        return prefs.getInt("FirstInterstitialad", 1);
    }
    public static int getInterstitialLoader() {
        return prefs.getInt("InterstitialLoader", 1);
    }
    public static int getInterstitialSecond() {
        return prefs.getInt("InterstitialSecond", 1);
    }
    public static int getIntroShowFlag() {
        return prefs.getInt("IsIntroShow", 0);
    }
    public static int getIsAdOnBack() {
        return prefs.getInt("IsAdOnBack", 1);
    }
    public static int getIsAdShow() {
        return prefs.getInt("IsAdShow", 1);
    }
    public static int getUpdateDialogFlag() {
        return prefs.getInt("Updatedialog", 0);
    }
    /**
     * Stored as a string; AppOpenController compares it with "0" to "3" to pick the request type,
     * and any other value makes loadAd do nothing.
     */
    public static String getAdmobIdChoice() {
        return prefs.getString("IsAdmobID", "0");
    }
    public static String getNativeBgColor() {
        return prefs.getString("NativeadbgColor", "#ffffff");
    }
    public static String getNativeButtonColor() {
        return prefs.getString("NativeButtonColor", "#0C65FF");
    }
    public static String getOneSignalId() {
        return prefs.getString("Onesignal_ID", "");
    }
    public static String getPrivacyUrl() {
        return prefs.getString("privacy", "");
    }
    public static String getPublicationUrl() {
        return prefs.getString("publication", "");
    }
}
