/*
 * Robolectric tests for the top tab, FrameCategoryFragment2, on a fixed 360x640dp screen. They
 * check its category and release lists, the paged frame grid with ad rows, each cell's count
 * labels and colours, and the activities that taps start. A second test covers
 * Online_Images_PhotoEditor keeping page 1 when its page 2 meets no network. The fragment's static
 * imageItems and fetchedImages lists are read directly after paging.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Edit_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import appsettings.AppConfig;
import imageadapter.FrameImageAdapter;
import model.ImageItem;

/**
 * A fixed screen size keeps the pixel-based checks (overlap, drawn colour) the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FrameCategoryFragment2Test {

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /**
     * The box is the view's visible area in screen coordinates, so boxes of views inside one cell
     * can be compared.
     */
    private static Rect box(View cell, int id) {
        Rect box = new Rect();
        cell.findViewById(id).getGlobalVisibleRect(box);
        return box;
    }

    @Test
    public void topTabListsCategoriesReleasesAndPagedFramesThatOpen() throws Exception {
        Flow.loadConfig();
        AllFrame_Activity home = Robolectric.buildActivity(AllFrame_Activity.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // the permission request
        FrameCategoryFragment2 top = (FrameCategoryFragment2) home.getSupportFragmentManager().getFragments().get(0);
        RecyclerView categories = top.getView().findViewById(R.id.bg_cat_recycler);
        RecyclerView releases = top.getView().findViewById(R.id.bg_cat_recycler_rel);
        RecyclerView grid = top.getView().findViewById(R.id.img_cat_recycler);
        List<String> frames = Flow.ids("items.json", "cat_id", "37"); // the first category, Nature
        // Each pass scrolls to the end to ask for the next page, until the fetched count equals
        // the category's item count.
        Flow.until(() -> {
            grid.scrollBy(0, 3000); // to the end, for the next page
            return FrameCategoryFragment2.fetchedImages.size() == frames.size();
        });
        // The top tab lists six categories.
        assertEquals(6, categories.getAdapter().getItemCount());
        assertEquals("Nature", text(categories.findViewHolderForAdapterPosition(0).itemView, R.id.textView));
        // The release list has one row per category under parent 96, like the Frame tab.
        assertEquals(Flow.ids("categories.json", "parent", "96").size(), releases.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        // A null entry in imageItems is an ad row.
        for (ImageItem it : FrameCategoryFragment2.imageItems) shown.add(it == null ? "ad" : it.getId());
        List<String> expected = new ArrayList<>();
        // An ad comes before frame 0 and before every interval-th frame after it. At interval 5
        // with 12 frames this gives ad, f0..f4, ad, f5..f9, ad, f10, f11.
        for (int i = 0; i < frames.size(); i++) {
            if (i % AppConfig.photoTopInterval == 0) expected.add("ad");
            expected.add(frames.get(i));
        }
        assertEquals(expected, shown);

        // Row 1 is the first frame, because row 0 is an ad.
        grid.scrollToPosition(1);
        Flow.later(1);
        View cell = grid.findViewHolderForAdapterPosition(1).itemView; // each count beside its label, none covered
        ImageItem first = FrameCategoryFragment2.imageItems.get(1);
        assertEquals(first.getViewCount() + " " + first.getDownloads() + " " + first.getLikes(),
                text(cell, R.id.tv_img_views) + " " + text(cell, R.id.tv_img_downloads) + " " + text(cell, R.id.tv_img_likes));
        // The views label and the downloads label must not overlap on screen.
        assertFalse(Rect.intersects(box(cell, R.id.tv_img_views), box(cell, R.id.tv_img_downloads)));
        View likes = cell.findViewById(R.id.laylike); // on a dark picture too, the likes count has its own white
        ((ImageView) cell.findViewById(R.id.iv_by_cat)).setImageDrawable(new ColorDrawable(Color.BLACK));
        Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(likes.getRight() - 1, likes.getBottom() - 1));
        // The editor intent is read only after the ad step that the tap starts has been closed.
        AdManager.interstitialShowCount = 0;
        cell.findViewById(R.id.iv_by_cat).performClick();
        Flow.closeAd();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(NATURE_Edit_Activity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the tapped frame's image URL as its "frame" extra.
        assertEquals(FrameCategoryFragment2.imageItems.get(1).getImageUrl(), editor.getStringExtra("frame"));

        AdManager.interstitialShowCount = 0;
        // Row 1 of the category list opens category 38 in Online_Images_PhotoEditor, and the tap
        // starts no second activity.
        Flow.tap(categories, 1);
        Intent images = shadowOf(home).getNextStartedActivity();
        assertEquals(Online_Images_PhotoEditor.class.getName(), images.getComponent().getClassName());
        assertEquals("38", images.getStringExtra("catid"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void categoryFramesStayWhenTheirNextPageFindsNoNetwork() throws Exception {
        List<Runnable> asked = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(asked::add); // page 1 is answered when the test says
        Online_Images_PhotoEditor list = Robolectric.buildActivity(Online_Images_PhotoEditor.class, new Intent(RuntimeEnvironment.getApplication(),
                Online_Images_PhotoEditor.class).putExtra("cat", "startclick").putExtra("catName", "Nature").putExtra("catid", "37")
                .putExtra("cattype", "start")).setup().get(); // as a tap on the Top tab's first category opens it
        // The network is cut after the activity is built and before its held page-1 request runs.
        Flow.offline();
        asked.forEach(Runnable::run);
        RecyclerView grid = list.findViewById(R.id.recycler_port);
        Flow.later(1);
        // Scrolling to the end makes the grid ask for page 2, which finds no network.
        grid.scrollBy(0, 3000); // to the end, for page 2
        Flow.later(1);
        // The ten frames of page 1 stay. The grid keeps its FrameImageAdapter, still shows every
        // displayed item, and stays visible.
        assertEquals(10, Online_Images_PhotoEditor.fetchedImages.size());
        assertTrue(grid.getAdapter() instanceof FrameImageAdapter);
        assertEquals(Online_Images_PhotoEditor.displayedImages.size(), grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}
