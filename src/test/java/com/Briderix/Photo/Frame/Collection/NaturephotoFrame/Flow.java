package com.Briderix.Photo.Frame.Collection.NaturephotoFrame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.RetrofitProvider;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Splash_Activity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the start tests share: waiting for answers, closing the house ad, loading the config. */
public final class Flow {
    /** Runs the main looper until the condition holds (answers come from other threads), 15 s at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Closes the house interstitial on screen, if one is. */
    public static void closeAd() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing() && ad.findViewById(R.id.imgClose) != null) {
            ad.findViewById(R.id.imgClose).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the splash's config requests go to base (RetrofitProvider keeps its first client). */
    public static void configBase(String base) throws Exception {
        Field client = RetrofitProvider.class.getDeclaredField("defaultRetrofit");
        client.setAccessible(true);
        client.set(null, null);
        if (base != null) {
            NATURE_Splash_Activity.baseUrl = base;
            RetrofitProvider.getDefaultRetrofit();
        }
    }

    /** A data file of the server stand-in. */
    public static JSONObject data(String file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8));
    }

    /** Runs the splash until the config and the house ads are in; the next ad shows at once. */
    public static NATURE_Splash_Activity loadConfig() throws Exception {
        configBase(null);
        AdDialogHelper.listeners.clear();
        NATURE_Splash_Activity splash = Robolectric.buildActivity(NATURE_Splash_Activity.class).setup().get();
        until(() -> !AdDialogHelper.listeners.isEmpty());
        AdManager.interstitialShowCount = 0;
        return splash;
    }
}
