/*
 * Robolectric tests of the splash screen: it saves the remote config into AdPrefs, AppConfig and
 * the custom-ad listeners, plays its bundled video, reveals Start after a delay, and routes Start
 * through the house ad to the privacy or home screen. They also check the dialogs for a failed
 * load, whose OK retries, and for a listed update. Flow.configBase picks where the config comes
 * from, and each test that changes it sets it back to null. Flow.later moves time forward, and
 * Flow.closeAd ends the ad step that stands between Start and the next screen.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import appsettings.AppConfig;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NATURE_Splash_ActivityTest {

    @Test
    public void configIsSavedStartAppearsAndOpensPrivacyOnTheFirstRunElseHome() throws Exception {
        NATURE_Splash_Activity splash = Flow.loadConfig();
        // The expected values are read from the same config.json object the splash loads.
        JSONObject config = Flow.data("config.json").getJSONObject("Nature_photo_frame_Square_photo");
        assertEquals(config.getString("Privacy"), AdPrefs.getPrivacyUrl());
        assertEquals(config.getString("AdmobInterstitial1"), AdPrefs.getAdmobInterstitialId1());
        assertEquals(config.getInt("IsIntroShow"), AdPrefs.getIntroShowFlag());
        assertEquals(config.getInt("PhotoTop_Interval"), AppConfig.photoTopInterval);
        assertEquals(config.getString("SettingActivity"), AppConfig.settingActivity);
        // The first app listed in custom_ads.json becomes the first AdDialogHelper listener.
        assertEquals(Flow.data("custom_ads.json").getJSONObject("Custom_List").getJSONArray("CustomApps")
                .getJSONObject(0).getString("title"), AdDialogHelper.listeners.get(0).getTitle());
        assertEquals("android.resource://" + splash.getPackageName() + "/" + R.raw.nature_splash, // the pinned video
                shadowOf((VideoView) splash.findViewById(R.id.videoView)).getVideoURIString());
        // Start stays hidden until Flow.later(5) moves time forward.
        assertEquals(View.GONE, splash.findViewById(R.id.Start_bt).getVisibility());
        Flow.later(5);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.Start_bt).getVisibility());
        // The first run opens the privacy screen; a second loadConfig, no longer a first run,
        // opens AllFrame_Activity.
        assertEquals(Privacy_activity.class.getName(), tapStart(splash));
        assertEquals(AllFrame_Activity.class.getName(), tapStart(Flow.loadConfig()));

        // with the house ads in, the small native goes into the splash and its progress dialog closes
        NATURE_Splash_Activity again = Robolectric.buildActivity(NATURE_Splash_Activity.class).setup().get();
        ViewGroup small = again.findViewById(R.id.relAd_smallnativetemp);
        Flow.until(() -> small.getChildCount() == 1);
        Flow.later(5);
        // After layout the native ad spans its container's full width.
        assertEquals(small.getWidth(), small.getChildAt(0).getWidth());
        assertEquals(View.VISIBLE, again.findViewById(R.id.Start_bt).getVisibility());
        // No dialog still showing means the progress dialog has closed.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Start, through the house ad: the splash finishes and names the screen it opened. */
    private static String tapStart(NATURE_Splash_Activity splash) {
        // Time is moved forward so Start is visible before the click; closeAd ends the ad step so
        // the splash can go on.
        Flow.later(5);
        splash.findViewById(R.id.Start_bt).performClick();
        Flow.closeAd();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void serverDownShowsTheLoadFailDialogWhoseOkRetries() throws Exception {
        // The config address gives no answer, so the load fails and the fail dialog appears.
        Flow.configBase("https://127.0.0.1:1/");
        NATURE_Splash_Activity splash = Robolectric.buildActivity(NATURE_Splash_Activity.class).setup().get();
        Flow.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog fail = ShadowDialog.getLatestDialog();
        Flow.configBase(null); // the server answers again
        // OK closes the dialog and retries, and the retry now loads from the normal source.
        fail.findViewById(R.id.btappOk).performClick();
        assertFalse(fail.isShowing());
        Flow.until(() -> splash.isDataLoaded);
        assertTrue(splash.isDataLoaded);
    }

    @Test
    public void updateDialogShowsWhenThisVersionIsListed() throws Exception {
        Flow.configBase("https://localhost/update/"); // Updatedialog 1, Updateappversion "25,26"
        NATURE_Splash_Activity splash = Robolectric.buildActivity(NATURE_Splash_Activity.class).setup().get();
        Flow.until(() -> splash.isDataLoaded);
        // The update dialog is the shown dialog that has an update button.
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.update) != null).findFirst().get();
        assertTrue(update.isShowing());
        update.findViewById(R.id.update).performClick();
        // Update opens this package's store page and closes the dialog.
        assertEquals("https://play.google.com/store/apps/details?id=" + splash.getPackageName(),
                shadowOf(splash).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());
        Flow.configBase(null);
    }

    @Test
    public void anAnswerWithoutTheConfigShowsTheLoadFailDialogWhoseOkRetries() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 200 with an empty JSON object: valid JSON that holds no config.
        server.createContext("/", x -> { x.sendResponseHeaders(200, 2); x.getResponseBody().write("{}".getBytes()); x.close(); });
        server.start();
        try {
            Flow.configBase("http://127.0.0.1:" + server.getAddress().getPort() + "/"); // no Square_data
            NATURE_Splash_Activity splash = Robolectric.buildActivity(NATURE_Splash_Activity.class).setup().get();
            Flow.until(() -> ShadowDialog.getLatestDialog() != null);
            Flow.configBase(null);
            // With the normal source back, OK retries and the load succeeds.
            ShadowDialog.getLatestDialog().findViewById(R.id.btappOk).performClick();
            Flow.until(() -> splash.isDataLoaded);
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
