package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.Online_Images_PhotoEditor;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.GreetingCard.Greeting_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.GreetingCard.Online_Images_Greeting;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Simplecropimage.NATURE_CropImage;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.category.CategoryListFetchTask;
import appsettings.AppConfig;
import helpers.AppState;
import model.Quote;

/**
 * Frame screen and festival frames against the server stand-in (expected data from its files).
 */
@RunWith(RobolectricTestRunner.class)
public class FrameScreensTest {
    @Before
    public void reset() {
        AdPrefs.saveInt("IsCustomAdShow", 0); // no house ad: each ad step reports closed at once
        AppConfig.frameActivity = "";
        NATURE_Splash_Activity.frameRecyclerInterval = 0;
        AppState.pickedBitmap = null;
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Robolectric.setupContentProvider(PicassoProvider.class); // as the system does at start
    }

    @Test
    public void frameScreenBannersGridAndButtons() throws Exception {
        AppConfig.frameActivity = "1";
        NATURE_Splash_Activity.frameRecyclerInterval = 4;
        Frame_Activity a = Robolectric.buildActivity(Frame_Activity.class).setup().get();
        TextView frameBanner = a.findViewById(R.id.tx_framerel), greetingBanner = a.findViewById(R.id.tx_gretrel);
        RecyclerView grid = a.findViewById(R.id.recycleview);
        // scrolled to the end until the page past the end has come
        waitFor(() -> {
            grid.scrollBy(0, 5000);
            return a.isLastPage && greetingBanner.length() > 0 && frameBanner.length() > 0;
        });
        JSONObject frameCat = last(categories("96")), greetingCat = last(categories("8"));
        assertEquals(frameCat.getString("category_name"), frameBanner.getText().toString());
        assertEquals(greetingCat.getString("category_name"), greetingBanner.getText().toString());
        // all pages of category 17, an ad row (null) before every 4th frame
        List<String> expected = new ArrayList<>();
        for (String id : frameIds(categories("17"))) {
            if (expected.size() % 5 == 0) expected.add(null);
            expected.add(id);
        }
        assertEquals(expected, ids(a.quotes));
        assertEquals(3, a.pageNumber); // pages 1, 2 had frames, page 3 was empty

        drain(a); // the storage permission request
        a.findViewById(R.id.rel_framerel).performClick();
        Intent banner = shadowOf(a).getNextStartedActivity();
        assertEquals(Online_Images_PhotoEditor.class.getName(), banner.getComponent().getClassName());
        assertEquals(frameCat.getString("cid"), banner.getStringExtra("catid"));
        a.findViewById(R.id.rel_gretrel).performClick();
        banner = shadowOf(a).getNextStartedActivity();
        assertEquals(Online_Images_Greeting.class.getName(), banner.getComponent().getClassName());
        assertEquals(greetingCat.getString("cid"), banner.getStringExtra("catid"));
        assertEquals(greetingCat.getString("category_name"), banner.getStringExtra("catName"));
        Class<?>[] opens = {Frame_Festi_Activity.class, AllFrame_Activity.class, Greeting_Activity.class};
        int[] buttons = {R.id.iv_festi, R.id.all_frame, R.id.greeting_card};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        a.onBackPressed();
        assertEquals(AllFrame_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void onlineAndBundledFrameGoToTheCropScreen() throws Exception {
        AppConfig.frameActivity = "1";
        NATURE_Splash_Activity.frameRecyclerInterval = 4;
        Frame_Activity a = Robolectric.buildActivity(Frame_Activity.class).setup().get();
        waitFor(() -> a.quotes.size() > 1);
        Quote tapped = a.quotes.get(1); // row 0 is an ad row
        pickAfterDownload(a, 1, tapped);
        assertEquals(tapped.getId(), AppConfig.selectedImageId);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(NATURE_CropImage.class.getName(), crop.getComponent().getClassName());
        assertEquals("online", crop.getStringExtra("type"));
        assertEquals(0, crop.getIntExtra("position", -1));
        assertEquals("maincat", AppState.sourceType);
        assertTrue(a.isFinishing());
        assertEquals(String.valueOf(AppConfig.savedImageUri), toEditor(crop).getStringExtra("frame"));
        assertTrue(AppConfig.savedImageUri.getPath().endsWith(Uri.parse(tapped.getImageUrl()).getLastPathSegment()));

        offline();
        Frame_Activity b = Robolectric.buildActivity(Frame_Activity.class).setup().get();
        idle();
        RecyclerView grid = b.findViewById(R.id.recycleview);
        assertEquals(Frame_Activity.frameDrawables.length, grid.getAdapter().getItemCount());
        drain(b);
        tap(grid, 2);
        Intent picker = shadowOf(b).getNextStartedActivityForResult().intent;
        assertNull("one tap, one picker", shadowOf(b).getNextStartedActivityForResult());
        pick(b, picker);
        crop = shadowOf(b).getNextStartedActivity();
        assertEquals("offline", crop.getStringExtra("type"));
        assertEquals(2, crop.getIntExtra("position", -1));
        assertEquals("OFFLINE", toEditor(crop).getStringExtra("frame"));
        assertEquals(Integer.valueOf(R.drawable.nature_frame3), AppState.offlineImagePath);
    }

    /** Crop screen, flip screen: the editor's start, with the frame it shows. */
    private static Intent toEditor(Intent crop) {
        Activity c = Robolectric.buildActivity(NATURE_CropImage.class, crop).setup().get();
        c.findViewById(R.id.crop_done).performClick();
        Activity flip = Robolectric.buildActivity(Flip_activity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        flip.findViewById(R.id.done_icon).performClick();
        Intent edit = shadowOf(flip).getNextStartedActivity();
        assertEquals(NATURE_Edit_Activity.class.getName(), edit.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(NATURE_Edit_Activity.class, edit).setup().get());
        return edit;
    }

    @Test
    public void festivalFramesPageTapAndBack() throws Exception {
        Frame_Festi_Activity a = Robolectric.buildActivity(Frame_Festi_Activity.class).setup().get();
        waitFor(() -> a.noMoreQuotes);
        List<JSONObject> cats = categories("17");
        assertEquals(last(cats).getString("cid"), CategoryListFetchTask.categoryId);
        List<JSONObject> shown = new ArrayList<>();
        shown.add(last(cats));
        assertEquals(frameIds(shown), ids(a.quoteList));
        assertEquals(2, a.pageNumber); // page 1 had frames, page 2 was empty

        Quote tapped = a.quoteList.get(0);
        pickAfterDownload(a, 0, tapped);
        assertEquals(tapped.getId(), AppConfig.selectedImageId);
        assertEquals(CategoryListFetchTask.categoryId, AppState.categoryId);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(NATURE_CropImage.class.getName(), crop.getComponent().getClassName());
        assertEquals("online", crop.getStringExtra("type"));
        assertEquals("festicat", AppState.sourceType);

        Frame_Festi_Activity b = Robolectric.buildActivity(Frame_Festi_Activity.class).setup().get();
        b.onBackPressed();
        assertEquals(Frame_Activity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }

    /** Taps the frame at row; after the "saved" toast the gallery picker is open; picks a photo. */
    private static void pickAfterDownload(Activity a, int row, Quote frame) throws Exception {
        String url = frame.getImageUrl();
        new File(Environment.getExternalStorageDirectory() + "/Android/data/" + a.getPackageName() + "/Files",
                url.substring(url.lastIndexOf('/') + 1)).delete();
        RecyclerView grid = a.findViewById(R.id.recycleview);
        grid.scrollToPosition(row);
        idle();
        drain(a);
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_by_cat).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertEquals(a.getString(R.string.quote_saved), ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        pick(a, chooser);
    }

    private static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
    }

    private static void pick(Activity a, Intent picker) {
        Gallery.path = new File("src/main/res/drawable/placeholder.png").getAbsolutePath();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
    }

    private static void tap(RecyclerView grid, int row) {
        View cell = grid.findViewHolderForAdapterPosition(row).itemView;
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void offline() {
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done, while requests and downloads answer on their threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("not done within 15 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    private static List<String> ids(List<Quote> quotes) {
        List<String> ids = new ArrayList<>();
        for (Quote q : quotes) ids.add(q == null ? null : q.getId());
        return ids;
    }

    private static JSONObject last(List<JSONObject> list) {
        return list.get(list.size() - 1);
    }

    private static List<JSONObject> categories(String parent) throws Exception {
        List<JSONObject> cats = new ArrayList<>();
        for (JSONObject c : data("categories.json", "categories")) if (c.getString("parent").equals(parent)) cats.add(c);
        return cats;
    }

    /** Ids of the image frames of these categories, in the server's order. */
    private static List<String> frameIds(List<JSONObject> cats) throws Exception {
        List<String> cids = new ArrayList<>();
        for (JSONObject c : cats) cids.add(c.getString("cid"));
        List<String> ids = new ArrayList<>();
        for (JSONObject it : data("items.json", "items")) {
            if (cids.contains(it.getString("cat_id")) && it.getString("type").equals("image")) ids.add(it.getString("id"));
        }
        return ids;
    }

    private static List<JSONObject> data(String file, String key) throws Exception {
        JSONArray array = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), "UTF-8")).getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    /** The gallery: one picture, with the file path the screens read from the DATA column. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
