/*
 * Robolectric tests for the Frame tab (position 1) and Festival tab (position 2) of
 * AllFrame_Activity. They compare category and frame counts with categories.json and items.json,
 * and page each grid by scrolling it to its end. They also check the ad-row count, the bundled
 * frames shown offline, and held async requests answered late. The tests read the fragments'
 * static lists directly, and the helpers tab and list find a tab's fragment and one of its
 * RecyclerViews. ShadowPausedAsyncTask.overrideExecutor lets a test keep each request until it
 * chooses to run it.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Edit_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import appsettings.AppConfig;
import helpers.AppState;
import model.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class FrameAndFestivalTabsTest {

    @Test
    public void frameAndFestivalTabsListTheirCategoriesAndFramesAndBundledFramesOffline() throws Exception {
        Flow.loadConfig();
        AllFrame_Activity home = Robolectric.buildActivity(AllFrame_Activity.class).setup().get();
        Fragment frame = tab(home, 1), festival = tab(home, 2);
        // Both category lists get their adapters later than setup, so the test waits until each is
        // non-null before it counts rows.
        Flow.until(() -> list(frame, R.id.bg_cat_recycler).getAdapter() != null && list(festival, R.id.bg_cat_recycler).getAdapter() != null);
        // The Frame tab shows one row per category whose parent is 96 in categories.json, and the
        // Festival tab one per category under parent 97.
        assertEquals(Flow.ids("categories.json", "parent", "96").size(), list(frame, R.id.bg_cat_recycler).getAdapter().getItemCount());
        assertEquals(Flow.ids("categories.json", "parent", "97").size(), list(festival, R.id.bg_cat_recycler).getAdapter().getItemCount());
        // The grid is scrolled until every page of the first fetched frame's category has arrived,
        // and the ids are then checked in order.
        framesOfOneCategory("96", () -> FrameCategoryFragment.allFrameImages, list(frame, R.id.img_cat_recycler));
        // The shown list has one ad row for each started interval of frames: 25 frames at interval
        // 10 give 25 + 34/10 = 28 rows.
        assertEquals(withAds(FrameCategoryFragment.allFrameImages.size(), AppConfig.photoFrameInterval), FrameCategoryFragment.frameImages.size());
        framesOfOneCategory("97", () -> PhotoFrameFragment.allImageItems, list(festival, R.id.img_cat_recycler));
        assertEquals(withAds(PhotoFrameFragment.allImageItems.size(), AppConfig.photoFestivalInterval), PhotoFrameFragment.imageItems.size());
        // its frames fit one page: page 2 is asked for all the same, and its empty answer ends paging
        Flow.until(() -> ((PhotoFrameFragment) festival).noMoreQuotes);

        // From here every request finds no network, so each pass builds a fresh activity that can
        // only show the bundled frames.
        Flow.offline();
        for (int position : new int[]{1, 2}) {
            AllFrame_Activity offline = Robolectric.buildActivity(AllFrame_Activity.class).setup().get();
            RecyclerView bundled = list(tab(offline, position), R.id.img_cat_recycler);
            // This lets the posted work that fills the bundled list run before the list is
            // counted.
            Flow.later(1);
            assertEquals(12, bundled.getAdapter().getItemCount());
            // The shared ad counter is reset so that both passes tap from the same count.
            AdManager.interstitialShowCount = 0;
            Flow.tap(bundled, 1);
            Intent editor = shadowOf(offline).getNextStartedActivity();
            assertEquals(NATURE_Edit_Activity.class.getName(), editor.getComponent().getClassName());
            // An offline frame reaches the editor as the marker "OFFLINE", and the chosen drawable
            // goes through AppState; row 1 maps to nature_frame2.
            assertEquals("OFFLINE", editor.getStringExtra("frame"));
            assertEquals(R.drawable.nature_frame2, (int) AppState.offlineImagePath);
            // The tab's activity finishes once it has started the editor.
            assertTrue(offline.isFinishing());
        }
    }

    @Test
    public void leavingTheTabsWhileTheirLastPagesAreAskedForKeepsTheAppUp() throws Exception {
        Flow.loadConfig();
        Map<Runnable, String> asked = new LinkedHashMap<>(); // the lists' requests, and who asked, answered when the test says
        // Each queued task is stored with the stack text of the code that queued it, so by() can
        // later tell which fragment class asked.
        ShadowPausedAsyncTask.overrideExecutor(r -> asked.put(r, Arrays.toString(new Throwable().getStackTrace())));
        ActivityController<AllFrame_Activity> home = Robolectric.buildActivity(AllFrame_Activity.class).setup();
        // Fragment 0 is the top tab, FrameCategoryFragment2.
        Fragment top = home.get().getSupportFragmentManager().getFragments().get(0), frame = tab(home.get(), 1), festival = tab(home.get(), 2);
        Map<Class<?>, List<ImageItem>> tabs = new HashMap<>();
        List<Class<?>> whole;
        do { // every tab gets all its frames, then asks for the page after them, which waits
            // The static fields are read again on every pass, so the loop always checks the lists
            // the fields hold now.
            tabs.put(FrameCategoryFragment2.class, FrameCategoryFragment2.fetchedImages);
            tabs.put(FrameCategoryFragment.class, FrameCategoryFragment.allFrameImages);
            tabs.put(PhotoFrameFragment.class, PhotoFrameFragment.allImageItems);
            whole = new ArrayList<>();
            // A tab counts as whole once its fetched list holds every item of its first item's
            // category.
            for (Map.Entry<Class<?>, List<ImageItem>> tab : tabs.entrySet()) if (whole(tab.getValue())) whole.add(tab.getKey());
            // The loop walks a copy so entries can be removed as it goes. It runs only requests
            // that no whole tab queued, so a whole tab's next-page request stays held.
            for (Map.Entry<Runnable, String> request : new ArrayList<>(asked.entrySet())) {
                if (whole.stream().noneMatch(tab -> by(request.getValue(), tab))) {
                    asked.remove(request.getKey());
                    request.getKey().run();
                }
            }
            // Scrolling each grid 3000px down reaches its end, which is what asks for the next
            // page.
            for (Fragment tab : new Fragment[]{top, frame, festival}) list(tab, R.id.img_cat_recycler).scrollBy(0, 3000);
            Flow.later(1);
        } while (whole.size() < 3);
        // Every whole tab must have a held request of its own, still unanswered.
        for (Class<?> tab : whole) assertTrue(asked.values().stream().anyMatch(stack -> by(stack, tab)));
        home.pause().stop().destroy(); // the user leaves before the answers come
        // These requests are answered after destroy; the test passes as long as running them and
        // the posted work throws nothing.
        asked.keySet().forEach(Runnable::run);
        Flow.later(1);
    }

    @Test
    public void festivalFramesStayScrolledWhenTheNextPageComes() throws Exception {
        Flow.loadConfig();
        List<Runnable> asked = new ArrayList<>(); // the lists' requests, answered when the test says
        // Requests are collected here and run only when the test chooses.
        ShadowPausedAsyncTask.overrideExecutor(asked::add);
        Fragment festival = tab(Robolectric.buildActivity(AllFrame_Activity.class).setup().get(), 2);
        // The held requests are run in rounds, with main-looper work between rounds, until the
        // Festival tab has its first page.
        while (PhotoFrameFragment.allImageItems.isEmpty()) {
            new ArrayList<>(asked).forEach(Runnable::run);
            asked.clear();
            Flow.later(1);
        }
        RecyclerView grid = list(festival, R.id.img_cat_recycler);
        grid.scrollBy(0, 3000); // to the end, while page 2 is asked for
        Flow.later(1);
        // The held page-2 request is answered here; per the first test, that answer is empty.
        asked.forEach(Runnable::run);
        Flow.later(1);
        // The empty page ends paging.
        assertTrue(((PhotoFrameFragment) festival).noMoreQuotes);
        // A negative top for row 1 means the grid was not reset to the top when the answer
        // arrived.
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.getTop() < 0); // still scrolled, not back at the top
    }

    /**
     * Requiring "." or "$" after the class name keeps a prefix from matching. A frame from
     * FrameCategoryFragment2.run does not count for FrameCategoryFragment, because
     * "FrameCategoryFragment." does not occur in that text, while inner and anonymous classes such
     * as Foo$1 still match.
     */
    private static boolean by(String stack, Class<?> tab) {
        return stack.contains(tab.getName() + ".") || stack.contains(tab.getName() + "$");
    }

    /**
     * An empty list is never whole. Otherwise the first item's cat_id is found in items.json, and
     * the list is whole when its size equals that category's item count.
     */
    private static boolean whole(List<ImageItem> fetched) throws Exception {
        if (fetched.isEmpty()) return false;
        JSONArray items = Flow.data("items.json").getJSONArray("items");
        // This loop has no bound: if the first id is missing from items.json, getJSONObject throws
        // JSONException once i passes the array's end.
        for (int i = 0; ; i++) {
            if (items.getJSONObject(i).getString("id").equals(fetched.get(0).getId())) {
                return fetched.size() == Flow.ids("items.json", "cat_id", items.getJSONObject(i).getString("cat_id")).size();
            }
        }
    }

    /**
     * The helper selects the tab and lets the main looper run once. It then returns the first
     * attached fragment of the class for that position: position 1 gives FrameCategoryFragment and
     * any other gives PhotoFrameFragment. The final get() throws if no such fragment is attached.
     */
    private static Fragment tab(AllFrame_Activity home, int position) throws InterruptedException {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(position).select();
        Flow.later(1);
        Class<?> type = position == 1 ? FrameCategoryFragment.class : PhotoFrameFragment.class;
        return home.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static RecyclerView list(Fragment tab, int id) {
        // The fragment's view must already exist, or getView() returns null here.
        return tab.getView().findViewById(id);
    }

    /** The frames shown are those of one of the parent's categories, all of its pages. */
    private static void framesOfOneCategory(String parent, Supplier<ArrayList<ImageItem>> fetched, RecyclerView grid) throws Exception {
        // The category is not known until the first page arrives, so the helper waits for it.
        Flow.until(() -> !fetched.get().isEmpty());
        for (String category : Flow.ids("categories.json", "parent", parent)) {
            List<String> frames = Flow.ids("items.json", "cat_id", category);
            // The first fetched frame tells which of the parent's categories the grid is showing.
            if (frames.contains(fetched.get().get(0).getId())) {
                Flow.until(() -> {
                    grid.scrollBy(0, 3000); // to the end, for the next page
                    return fetched.get().size() == frames.size();
                });
                List<String> shown = new ArrayList<>();
                for (ImageItem it : fetched.get()) shown.add(it.getId());
                // The fetched frames must match items.json for that category, in the same order
                // and with none extra.
                assertEquals(frames, shown);
                return;
            }
        }
        // Reaching here means the first frame belongs to none of the parent's categories.
        throw new AssertionError("no category holds " + fetched.get().get(0).getId());
    }

    /** Count with an ad row before every interval-th frame. */
    private static int withAds(int frames, int interval) {
        // This is frames plus frames/interval rounded up: 12 frames at interval 5 give 12 + 16/5 =
        // 15, and 0 frames give 0.
        return frames + (frames + interval - 1) / interval;
    }
}
