/*
 * Robolectric tests for the greeting screens against the test server. They cover
 * Greeting_Activity's tabs and category lists, and the paging of category 801 in
 * Online_Images_Greeting. They also check likes and view and download counts that the server
 * keeps, and GreetingCard_View's swipe ads, save and FileProvider share. The rest covers the
 * bundled card used on error or offline, and a download cut off midway. setUp gives each test its
 * own storage root, clears FileProvider's cached roots, and sets the ad counter, one house ad and
 * the AppConfig switches. The screens share static lists such as displayList (cards plus null ad
 * rows) and imageList (cards only), so the tests read them directly.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.GreetingCard;

import static com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow.tap;
import static com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.CustomApp;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.adapter.FrameCategoryAdapter;
import app.adapter.GreetingCardPagerAdapter;
import appsettings.AppConfig;
import model.ImageItem;

/**
 * The greeting screens against the server stand-in (tools/test.sh starts it): category 801 has
 * 12 cards, two pages of 10.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingCardsTest {
    /**
     * The folder where saved cards are expected: Pictures/Nature Photo Frame under this test's
     * storage.
     */
    private File saved;

    @Before
    public void setUp() throws Exception {
        // each test has its own storage; on a device Pictures/ lies in the external storage root,
        // which the provider's paths name, and the provider keeps the root it found first
        saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Nature Photo Frame");
        // Two parents up from the saved folder is the storage root, so the storage root and the
        // Pictures folder agree.
        ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().toPath());
        // The cache is private and static, so reflection is needed to clear it for each test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AdManager.interstitialShowCount = 1; // counted ads (every 3rd call) stay away unless a test wants one
        // A single house ad in the listener list gives ad dialogs something to show.
        AdDialogHelper.listeners.clear();
        String picture = "https://squarephotoframe.imagsnd.com/pictures/blue.png";
        AdDialogHelper.listeners.add(new CustomApp(picture, "App", "https://localhost/app", "House ad", "", picture));
        // The switches use "1" for on and "0" for off. At image interval 4, page 1's ten cards get
        // ad rows before cards 0, 4 and 8, which puts them at positions 0, 5 and 10. At viewpager
        // interval 2, every second swipe shows an ad.
        AppConfig.greetingCardOption = "1";
        AppConfig.greetingCategoryDaily = "1";
        AppConfig.greetingCategoryDailyInterval = 4;
        AppConfig.greetingCategoryFestival = "0";
        AppConfig.greetingImagesActivity = "1";
        AppConfig.greetingImagesInterval = 4;
        AppConfig.greetingViewpagerSwipe = "1";
        AppConfig.greetingViewpagerInterval = 2;
        AppConfig.watermarkDialog = "0";
    }

    /**
     * Only attached rows are read, that is, the rows laid out on screen. A row with no textView
     * counts as an ad.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.textView);
            names.add(name == null ? "ad" : name.getText().toString());
        }
        return names;
    }

    /**
     * These extras are the ones a tap on the Daily tab's first category would send.
     */
    private static Online_Images_Greeting grid(String catId) {
        return Robolectric.buildActivity(Online_Images_Greeting.class, new Intent().putExtra("cat", "startclick")
                .putExtra("catid", catId).putExtra("catName", "Good Morning").putExtra("cattype", "start")).setup().get();
    }

    /** The grid of 801, scrolled down for page 2 and back to the top. */
    private static RecyclerView fullGrid() throws InterruptedException {
        RecyclerView list = grid("801").findViewById(R.id.recycler_greet);
        // Thirteen rows means page 1 is in: 10 cards and 3 ad rows.
        until(() -> Online_Images_Greeting.displayList.size() >= 13); // page 2 may follow at once
        // Scrolling near the end asks for page 2, which brings the card list to 12.
        list.scrollToPosition(12);
        until(() -> Online_Images_Greeting.imageList.size() == 12);
        // The grid is scrolled back to the top and laid out, so the first rows have view holders
        // again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Taps the card in the given grid row; returns the started intent. */
    private static Intent open(RecyclerView list, int position) {
        // Scrolling and idling first makes sure the row's view holder exists before the click.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_by_cat).performClick();
        // The list's context is its activity, whose started intent is returned.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    /** Save, and "ok" in the watermark question it asks. */
    private static void save(Activity viewer) {
        viewer.findViewById(R.id.lysave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    @Test
    public void greetingScreenListsCategoriesOpensCardsAndGoesBackHomeThroughTheAd() throws Exception {
        Greeting_Activity screen = Robolectric.buildActivity(Greeting_Activity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("Daily Use", tabs.getTabAt(0).getText());
        assertEquals("Festival", tabs.getTabAt(1).getText());
        // Each tab fragment's root view is its RecyclerView.
        RecyclerView daily = (RecyclerView) screen.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView festival = (RecyclerView) screen.getSupportFragmentManager().getFragments().get(1).getView();
        // The Daily tab shows 3 categories plus 1 ad row; the Festival tab shows the same 3
        // categories with no ad.
        until(() -> daily.getChildCount() == 4 && festival.getChildCount() == 3);
        // the Daily tab's switch puts an ad row before every 4th category; the Festival tab's is off
        assertEquals(Arrays.asList("ad", "Good Morning", "Birthday Wishes", "Festival Greetings"), names(daily));
        assertEquals(Arrays.asList("Good Morning", "Birthday Wishes", "Festival Greetings"), names(festival));

        // Row 2 of the Daily tab is Birthday Wishes, because row 0 is the ad.
        tap(daily, 2);
        Intent cards = shadowOf(screen).getNextStartedActivity();
        assertEquals(Online_Images_Greeting.class.getName(), cards.getComponent().getClassName());
        assertEquals("802", cards.getStringExtra("catid"));
        assertEquals("Birthday Wishes", cards.getStringExtra("catName"));

        // With the counter at 0, back shows an ad dialog first. The home screen starts only once
        // the dialog's close button is tapped.
        AdManager.interstitialShowCount = 0;
        screen.onBackPressed();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        ad.findViewById(R.id.imgClose).performClick();
        assertEquals(AllFrame_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cardGridShowsCountsLikesAsThisUserAndOpensTheTappedCard() throws Exception {
        RecyclerView list = fullGrid();
        // page 1 gets an ad row before its 1st, 5th and 9th card, page 2 none
        List<ImageItem> shown = Online_Images_Greeting.displayList;
        // 15 rows are 12 cards plus page 1's three ad rows.
        assertEquals(15, shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(i == 0 || i == 5 || i == 10, shown.get(i) == null);
        }
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        ImageItem card = shown.get(1);
        String likes = card.getLikes();
        assertEquals(card.getViewCount(), ((TextView) row.findViewById(R.id.tv_img_views)).getText().toString());
        assertEquals(card.getDownloads(), ((TextView) row.findViewById(R.id.tv_img_downloads)).getText().toString());
        assertEquals(likes, ((TextView) row.findViewById(R.id.tv_img_likes)).getText().toString());
        ImageView icon = row.findViewById(R.id.fav);
        // Before the tap, the card shows the unfilled like icon.
        assertEquals(R.drawable.like, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A like raises the count by one and fills the icon once the server has answered.
        row.findViewById(R.id.laylike).performClick();
        until(() -> card.isLiked());
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), ((TextView) row.findViewById(R.id.tv_img_likes)).getText().toString());
        assertEquals(R.drawable.likefill, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // the server keeps the like for this user: a new grid shows it liked, and a tap unlikes
        RecyclerView again = fullGrid();
        View likedRow = again.findViewHolderForAdapterPosition(1).itemView;
        ImageView likedIcon = likedRow.findViewById(R.id.fav);
        assertEquals(R.drawable.likefill, shadowOf(likedIcon.getDrawable()).getCreatedFromResId());
        likedRow.findViewById(R.id.laylike).performClick();
        // The unlike brings the count back to its first value.
        until(() -> !Online_Images_Greeting.displayList.get(1).isLiked());
        assertEquals(likes, ((TextView) likedRow.findViewById(R.id.tv_img_likes)).getText().toString());
        assertEquals(R.drawable.like, shadowOf(likedIcon.getDrawable()).getCreatedFromResId());

        // Display row 6 is card 4: row 0 is an ad, rows 1–4 are cards 0–3, row 5 is an ad, and row
        // 6 is card 4.
        ImageItem tapped = Online_Images_Greeting.displayList.get(6);
        int views = Integer.parseInt(tapped.getViewCount());
        Intent viewer = open(again, 6);
        assertEquals(GreetingCard_View.class.getName(), viewer.getComponent().getClassName());
        // positioncard indexes imageList, which holds no ad rows.
        assertSame(tapped, Online_Images_Greeting.imageList.get(viewer.getIntExtra("positioncard", -1)));
        assertEquals(tapped.getId(), AppConfig.selectedImageId);
        // Opening the card adds one view, which shows up once the server answers.
        until(() -> tapped.getViewCount().equals(String.valueOf(views + 1)));
    }

    @Test
    public void viewerSwipesWithAnAdEveryNSwipesSavesOnceAndShares() throws Exception {
        GreetingCard_View viewer = Robolectric.buildActivity(GreetingCard_View.class, open(fullGrid(), 6)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPagerMain);
        // Display row 6 opens at pager page 4, per the mapping above.
        assertEquals(4, pager.getCurrentItem());
        Dialog before = ShadowDialog.getLatestDialog();
        pager.setCurrentItem(5);
        // The first swipe shows no ad, and the second one at interval 2 does.
        assertSame(before, ShadowDialog.getLatestDialog());
        pager.setCurrentItem(6);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(before, ad);
        ad.findViewById(R.id.imgClose).performClick();
        // Closing the ad leaves the pager on the page it was swiped to.
        assertEquals(6, pager.getCurrentItem());

        String name = Uri.parse(Online_Images_Greeting.imageList.get(6).getImageUrl()).getLastPathSegment();
        int downloads = Integer.parseInt(Online_Images_Greeting.imageList.get(6).getDownloads());
        // The file is deleted first so the first save really writes it.
        new File(saved, name).delete();
        AdManager.interstitialShowCount = 1;
        save(viewer);
        until(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(saved, name).length() > 0);
        save(viewer);
        // A second save of the same card finds the file and reports it as already saved.
        until(() -> "Already saved".equals(ShadowToast.getTextOfLatestToast()));

        viewer.findViewById(R.id.lyshare).performClick();
        until(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        // The share starts a chooser, and the send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is served by the app's own FileProvider and is named after the saved file.
        assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
        assertEquals(name, stream.getLastPathSegment());
        fullGrid(); // both saves were counted against the card on screen
        assertEquals(String.valueOf(downloads + 2), Online_Images_Greeting.imageList.get(6).getDownloads());
    }

    @Test
    public void serverErrorOrOfflineGridFallsBackToTheBundledCardWhichSavesAndShares() throws Exception {
        // Category 999 makes the server fail, per this test's name, and the grid falls back to one
        // bundled card shown through FrameCategoryAdapter.
        Online_Images_Greeting failed = grid("999");
        RecyclerView strip = failed.findViewById(R.id.recycler_greet);
        until(() -> strip.getAdapter() instanceof FrameCategoryAdapter);
        assertEquals(1, strip.getAdapter().getItemCount());
        Flow.later(1); // the strip does not ask for page 1 again: one request, one dialog
        // A single log line under that tag shows page 1 was asked for once.
        assertEquals(1, ShadowLog.getLogsForTag("#2load_repey").size());
        assertEquals(1, Flow.showingDialogs());

        Flow.offline();
        Online_Images_Greeting offline = grid("801");
        RecyclerView bundled = offline.findViewById(R.id.recycler_greet);
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, category 801 also shows only the bundled card.
        assertEquals(1, bundled.getAdapter().getItemCount());
        tap(bundled, 0);
        // Tapping the bundled card finishes the grid and starts the viewer with the offline card.
        assertTrue(offline.isFinishing());
        GreetingCard_View viewer = Robolectric.buildActivity(GreetingCard_View.class, shadowOf(offline).getNextStartedActivity()).setup().get();
        ImageView card = viewer.findViewById(R.id.offview);
        assertEquals(R.drawable.greeting1, shadowOf(card.getDrawable()).getCreatedFromResId());

        viewer.findViewById(R.id.lysave).performClick();
        GreetingCardPagerAdapter.watermarkLayout = null; // as after a fresh start: no pager made a page
        // The dialog's remove button saves the card without waiting for a pager page.
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_btn).performClick();
        assertEquals("Save Sucessfully", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.lyshare).performClick();
        byte[] greeting1 = viewer.getResources().openRawResource(R.drawable.greeting1).readAllBytes();
        // The next two started intents each wrap a stream whose file holds exactly the bundled
        // drawable's bytes.
        for (int i = 0; i < 2; i++) {
            Uri stream = ((Intent) shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
            assertArrayEquals(greeting1, Files.readAllBytes(new File(saved, stream.getLastPathSegment()).toPath()));
        }
    }

    /** The grid's adapter hears of page 2, so its cards show as they come. */
    @Test
    public void aLaterPageOfCardsIsAnnouncedToTheGrid() throws Exception {
        // The activity is only created here, not started or resumed.
        ActivityController<Online_Images_Greeting> screen = Robolectric.buildActivity(Online_Images_Greeting.class, new Intent().putExtra("cat", "startclick")
                .putExtra("catid", "801").putExtra("catName", "Good Morning").putExtra("cattype", "start")).create();
        until(() -> Online_Images_Greeting.displayList.size() == 13); // page 2 waits for the grid on screen
        // An array is used so the anonymous observer can change the count.
        int[] told = {0};
        ((RecyclerView) screen.get().findViewById(R.id.recycler_greet)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0]++;
            }
        });
        // Page 2 arrives once the grid is on screen, and the adapter must be told of it exactly
        // once.
        screen.start().resume().visible();
        until(() -> Online_Images_Greeting.imageList.size() == 12);
        assertEquals(1, told[0]);
    }

    /** A page of cards that comes while the viewer is open goes to the grid, and the viewer keeps its pages. */
    @Test
    public void aPageThatComesWhileTheViewerIsOpenLeavesTheViewerOnItsCard() throws Exception {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add); // each request waits until the test runs it
        RecyclerView list = grid("801").findViewById(R.id.recycler_greet);
        // The test runs only the page-1 request.
        held.remove(0).run();
        until(() -> Online_Images_Greeting.displayList.size() == 13 && !held.isEmpty()); // page 2 is asked for
        ImageItem tapped = Online_Images_Greeting.displayList.get(6);
        // The viewer opens on card 4 while page 2 is still held.
        GreetingCard_View viewer = Robolectric.buildActivity(GreetingCard_View.class, open(list, 6)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPagerMain);
        while (!held.isEmpty()) held.remove(0).run();
        until(() -> Online_Images_Greeting.imageList.size() == 12);
        // Swiping away and back leaves the viewer on the tapped card. The pager keeps its 10
        // pages, because page 2's cards go only to the grid.
        pager.setCurrentItem(5);
        pager.setCurrentItem(4);
        assertSame(tapped, Online_Images_Greeting.imageList.get(pager.getCurrentItem()));
        assertEquals(10, pager.getAdapter().getCount());
        assertFalse(viewer.isFinishing());
    }

    /** The network drops halfway through the card's download: no half card stays to pass later for the whole. */
    @Test
    public void aDownloadCutOffMidwayLeavesNoPartOfTheCardToSaveOrShareLater() throws Exception {
        ServerSocket server = Flow.answering("Transfer-Encoding: chunked\r\n\r\n1000\r\ncut"); // every download stops short
        // Every request to this local port gets the download that stops short.
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/cut.png";
        // A single card whose picture URLs point at that server replaces the card list.
        Online_Images_Greeting.imageList = new ArrayList<>(Arrays.asList(new ImageItem(null, "801", "", url, "", url, "", "", "0", false, false, "0", "0", "", "", "", "")));
        Online_Images_Greeting.selectedResId = 0;
        GreetingCard_View viewer = Robolectric.buildActivity(GreetingCard_View.class, new Intent().putExtra("positioncard", 0)).setup().get();
        File cut = new File(saved, "cut.png");
        // Any file left from an earlier run is deleted, so only this test's save or share could
        // create it.
        cut.delete();
        save(viewer);
        until(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save leaves no file behind.
        assertFalse(cut.exists());
        // The toast record is cleared so the next wait sees the share's own message.
        ShadowToast.reset();
        viewer.findViewById(R.id.lyshare).performClick();
        until(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cut.exists());
        server.close();
    }
}
