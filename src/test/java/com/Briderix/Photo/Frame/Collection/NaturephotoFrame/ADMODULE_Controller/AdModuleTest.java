/*
 * Robolectric tests of the ad module: app start, the no-internet dialog, interstitial counting,
 * falling back to the house ad for natives and banners, the rewarded fallback, progress dialogs
 * and the cached Retrofit clients. AdManager and AdDialogHelper keep counters, dialogs and
 * house-ad listeners in static fields that outlive a test. setUp therefore resets the counters,
 * installs exactly one house ad and builds a fresh AdScreen before each test. Most tests call
 * AdManager with a callback that only counts closings, then click the views of the dialog
 * Robolectric recorded. idle() runs the main looper by hand so posted work lands before the
 * assertions.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.MyAppControl;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {

    /** A screen with the three ad containers AdManager looks up. */
    public static class AdScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            // AdManager fills containers with these ids, and the tests count their children.
            for (int id : new int[]{R.id.relAd_bignative, R.id.relAd_banner, R.id.relAd_smallnativetemp}) {
                RelativeLayout container = new RelativeLayout(this);
                container.setId(id);
                root.addView(container);
            }
            setContentView(root);
        }
    }

    private Activity activity;
    /**
     * Tests compare this before and after clicks to tell whether the callback ran at once or
     * waited for the dialog.
     */
    private final AtomicInteger closed = new AtomicInteger();
    /**
     * Each call of the callback adds one to closed.
     */
    private final AdManager.AdCloseCallback callback = closed::incrementAndGet;

    @Before
    public void setUp() {
        // Static counters carry over between tests in one process, so they restart at zero here.
        AdManager.interstitialShowCount = 0;
        AdManager.nativeAdIndex = 0;
        AdDialogHelper.listeners.clear();
        // Exactly one house ad. Its title and description are what the dialog and native checks
        // look for, and its link is what the dialog's button opens.
        AdDialogHelper.listeners.add(new CustomApp("https://localhost/pictures/logo.png", "App",
                "https://localhost/app/1", "House title", "House description", "https://localhost/pictures/banner.png"));
        // setup() runs create, start and resume, so the screen is live enough for dialogs.
        activity = Robolectric.buildActivity(AdScreen.class).setup().get();
    }

    private void idle() {
        // Runs everything due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applicationStartSetsInstancePrefsAndAppOpenController() {
        assertSame(RuntimeEnvironment.getApplication(), MyAppControl.getInstance());
        assertSame(RuntimeEnvironment.getApplication().getSharedPreferences("SharedPref", Context.MODE_PRIVATE), AdPrefs.prefs);
        assertNotNull(MyAppControl.appOpenController);
        // the activity callbacks are registered: a resume installs the network receiver
        assertNotNull(AdDialogHelper.networkReceiver);
    }

    @Test
    public void noInternetDialogFollowsTheNetworkWhileResumed() {
        ActivityController<AdScreen> controller = Robolectric.buildActivity(AdScreen.class).setup();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network, then the connectivity broadcast the receiver listens for.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back and outside touches can't close it; only the network coming back does.
        assertFalse(shadowOf(dialog).isCancelable());

        // Restores the original network info.
        shadowOf(cm).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(dialog.isShowing());

        // Pausing must unregister the receiver, checked by identity against the stored one.
        controller.pause();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).stream().noneMatch(r -> r == AdDialogHelper.networkReceiver));
    }

    @Test
    public void byCountShowsHouseInterstitialOnTheNthCall() {
        // With ads on and AdCount 2, and the counter at 1, this first call only reports closed.
        // The next call shows the house ad.
        AdPrefs.saveInt("IsAdShow", 1);
        AdPrefs.saveInt("AdCount", 2);
        AdManager.interstitialShowCount = 1;
        AdManager.showInterstitialByCount(activity, callback);
        assertEquals(1, closed.get());

        AdManager.showInterstitialByCount(activity, callback);
        // Still 1: while the house ad is up, the callback waits for its close button.
        assertEquals(1, closed.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("House title", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("House description", ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString());
        // A Glide target tag on the view shows a load into it was started; the download itself
        // isn't awaited.
        assertNotNull(dialog.findViewById(R.id.imgBanner).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        ImageView logo = dialog.findViewById(R.id.imgLogo);
        assertNotNull(logo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        // The button opens the house ad's link with a view intent.
        dialog.findViewById(R.id.button).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://localhost/app/1", open.getDataString());

        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog runs the callback exactly once.
        assertEquals(2, closed.get());
    }

    @Test
    public void everyNOnBackNeedsIsAdOnBack() {
        // With IsAdOnBack 0, the call reports closed at once and leaves the counter at 0.
        AdPrefs.saveInt("IsAdOnBack", 0);
        AdManager.showInterstitialEveryN(activity, callback);
        assertEquals(1, closed.get());
        assertEquals(0, AdManager.interstitialShowCount);

        AdPrefs.saveInt("IsAdOnBack", 1);
        // With back ads on and AdCountBack 3, the next call shows the house ad and waits for its
        // close. The call after that reports closed at once.
        AdPrefs.saveInt("AdCountBack", 3);
        AdManager.showInterstitialEveryN(activity, callback);
        assertEquals(1, closed.get());
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).performClick();
        assertEquals(2, closed.get());
        AdManager.showInterstitialEveryN(activity, callback);
        assertEquals(3, closed.get());
    }

    @Test
    public void failedNativesFallBackToHouseNatives() {
        // The real native loads don't succeed here, so after idle each container should hold one
        // house native view.
        AdManager.loadNativeAdWithFallback(activity);
        AdManager.loadBannerNativeAd(activity);
        idle();
        RelativeLayout big = activity.findViewById(R.id.relAd_bignative);
        RelativeLayout small = activity.findViewById(R.id.relAd_smallnativetemp);
        assertEquals(1, big.getChildCount());
        assertEquals("House title", ((TextView) big.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, small.getChildCount());
        // The small template uses its own title id.
        assertEquals("House title", ((TextView) small.findViewById(R.id.tvTitlesml)).getText().toString());
    }

    @Test
    public void rewardedWithoutAdRunsCallbackOnce() {
        // With no rewarded ad loaded, the fallback must run the callback, and only once.
        AdManager.rewardedAd = null;
        AdManager.showRewardedOrFallback(activity, callback);
        idle();
        assertEquals(1, closed.get());
    }

    @Test
    public void houseSmallNativeWithoutHouseAdsClosesItsProgress() {
        AdDialogHelper.progressDialog = null; // one left by an earlier test belongs to a finished looper
        // No house ads at all.
        AdDialogHelper.listeners.clear();
        AdManager.loadBannerNativeAd(activity);
        idle();
        // The progress dialog was shown and closed again, so it doesn't stay up when there is no
        // house ad.
        assertTrue(ShadowDialog.getShownDialogs().contains(AdDialogHelper.progressDialog));
        assertFalse(AdDialogHelper.progressDialog.isShowing());
    }

    @Test
    public void failedBannerChainEndsIdleAndTheBannerMovesToTheNextScreen() {
        // bannerAdIndex steps through the banner sources; after the chain fails it is back at 0.
        AdManager.bannerAdIndex = 0;
        AdManager.showBannerAd(activity);
        idle();
        assertEquals(0, AdManager.bannerAdIndex);
        // A new screen's banner container must end with exactly one child.
        Activity next = Robolectric.buildActivity(AdScreen.class).setup().get();
        AdManager.showBannerAd(next);
        idle();
        assertEquals(1, ((RelativeLayout) next.findViewById(R.id.relAd_banner)).getChildCount());
    }

    @Test
    public void adProgressDialogReplacesOnlyItsOwn() {
        // The plain and the ad progress dialog live in separate fields.
        AdDialogHelper.showProgressDialog(activity);
        AdDialogHelper.showAdProgressDialog(activity);
        Dialog first = AdDialogHelper.adProgressDialog;
        // A second ad progress dialog dismisses the first one but leaves the plain one showing.
        AdDialogHelper.showAdProgressDialog(activity);
        assertFalse(first.isShowing());
        assertTrue(AdDialogHelper.progressDialog.isShowing());
        // Closes both so later tests start with no dialog showing.
        AdDialogHelper.dismissProgressDialog();
        AdDialogHelper.dismissAdProgressDialog();
    }

    @Test
    public void customClientFollowsItsBaseUrl() {
        RetrofitProvider.getCustomRetrofit("https://one.example/");
        // The client cached for one base URL isn't handed out for another.
        assertEquals("https://two.example/", RetrofitProvider.getCustomRetrofit("https://two.example/").baseUrl().toString());
    }
}
