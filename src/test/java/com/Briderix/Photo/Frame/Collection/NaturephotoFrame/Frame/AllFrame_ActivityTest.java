/*
 * Robolectric tests of the home screen: the drawer toggle, each drawer item's intent, tabs and
 * pager kept in step, the creations screen, and back with its interstitial. The first test loads
 * the config through the splash first, since the more-apps and privacy links come from AdPrefs. It
 * resets the interstitial counter before creations and before back so an ad shows each time. The
 * second turns house ads off so each step reports closed at once, then builds each started screen
 * from its intent, since Robolectric only records it.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.GridView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.GreetingCard.Greeting_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Frame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.MyImageCreationActivity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Setting_activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Thank_u_activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AllFrame_ActivityTest {

    @Test
    public void drawerActionsTabsCreationsAndBack() throws Exception {
        // Config and house ads must be in before the home screen reads its links from AdPrefs.
        Flow.loadConfig();
        AllFrame_Activity home = Robolectric.buildActivity(AllFrame_Activity.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // the permission request
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The menu button toggles: the first click opens the drawer, the second closes it.
        home.findViewById(R.id.menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.findViewById(R.id.menu).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        Menu menu = ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
        // Common prefix of the rate and more-apps links.
        String store = "https://play.google.com/store/apps/";
        menu.performIdentifierAction(R.id.nvshare, 0);
        // Share goes through a chooser, so the send intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        menu.performIdentifierAction(R.id.nvrate, 0);
        assertEquals(store + "details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.nvmore, 0);
        assertEquals(store + "developer?id=" + AdPrefs.getPublicationUrl() + "&hl=en", shadowOf(home).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.nvprivacy, 0);
        assertEquals(AdPrefs.getPrivacyUrl(), shadowOf(home).getNextStartedActivity().getDataString());
        // Offline, the share item only toasts and starts nothing.
        Flow.offline();
        menu.performIdentifierAction(R.id.nvshare, 0);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The three tab titles in order, joined with spaces.
        assertEquals("Top Frame Festival", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // Selecting a tab moves the pager, and moving the pager selects the tab.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());

        // Creations are listed from Pictures/<app name>; one empty png there gives one grid cell.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), home.getString(R.string.app_name));
        assertTrue(saved.mkdirs() && new File(saved, "saved.png").createNewFile());
        AdManager.interstitialShowCount = 0;
        // With the counter reset, this click brings up an interstitial; the creations screen
        // starts only after closeAd.
        home.findViewById(R.id.creation).performClick();
        Flow.closeAd();
        Intent creations = shadowOf(home).getNextStartedActivity();
        assertEquals(MyImageCreationActivity.class.getName(), creations.getComponent().getClassName());
        MyImageCreationActivity mine = Robolectric.buildActivity(MyImageCreationActivity.class, creations).setup().get();
        assertEquals(1, ((GridView) mine.findViewById(R.id.creation_grid)).getAdapter().getCount());
        AdManager.interstitialShowCount = 0;
        // Back first shows an ad; the screen finishes only once the ad is closed.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        Flow.closeAd();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerOpensFramesFestivalSettingsAndExit() {
        Robolectric.setupContentProvider(PicassoProvider.class); // as the system does at start
        AdPrefs.saveInt("IsCustomAdShow", 0); // no house ad: each ad step reports closed at once
        // opens[i] and items[i] are paired by index.
        Class<?>[] opens = {Frame_Activity.class, FrameFestival_Activity.class, Setting_activity.class, Thank_u_activity.class};
        int[] items = {R.id.nvframes, R.id.nvfestival, R.id.nvsetting, R.id.nvexit};
        Activity[] screens = new Activity[4];
        for (int i = 0; i < items.length; i++) {
            Intent intent = Flow.drawer(items[i]);
            assertEquals(opens[i].getName(), intent.getComponent().getClassName());
            // Each screen is built from its recorded intent, so it sees the same extras.
            screens[i] = Robolectric.buildActivity(opens[i].asSubclass(Activity.class), intent).setup().get();
        }
        assertEquals("Festival", ((TabLayout) screens[1].findViewById(R.id.tabLayout)).getTabAt(0).getText());
        shadowOf(screens[0]).clearNextStartedActivities(); // the permission request
        // The frames screen's greeting card button must start Greeting_Activity.
        screens[0].findViewById(R.id.greeting_card).performClick();
        Intent greeting = shadowOf(screens[0]).getNextStartedActivity();
        assertEquals(Greeting_Activity.class.getName(), greeting.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(Greeting_Activity.class, greeting).setup().get());
    }

    /** The drawer slides while it is drawn; nothing draws here, so its scroll steps run by hand. */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms give the drawer a simulated second to finish sliding.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }
}
