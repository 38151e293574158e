/*
 * Robolectric tests drive the frame grid screen and the festival frame screen through paging,
 * banners, buttons, frame downloads, gallery picks, cropping and flipping into the editor, and
 * check the results against the JSON data files that Flow reads. The helpers form one chain:
 * pickAfterDownload or pickBundled taps a grid row and answers the picker through pick and the
 * Gallery provider, then toEditor walks the crop intent through the crop and flip screens. drain
 * must run before a tap so the shadow's queues of started activities hold only what that tap
 * starts. AppConfig, AppState, AdPrefs and Gallery.path are static and shared across tests, which
 * is why reset sets them before each test.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import static com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow.ids;
import static com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow.showingDialogs;
import static com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import appsettings.AppConfig;
import helpers.AppState;
import model.Quote;

/** Frame screen and festival frames against the server stand-in (expected data from its files). */
@RunWith(RobolectricTestRunner.class)
public class FrameScreensTest {
    @Before
    public void reset() {
        AdPrefs.saveInt("IsCustomAdShow", 0); // no house ad: each ad step reports closed at once
        AppConfig.frameActivity = "1"; // an ad row before every 4th frame
        NATURE_Splash_Activity.frameRecyclerInterval = 4;
        AppState.catName = null;
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Robolectric.setupContentProvider(PicassoProvider.class); // as the system does at start
    }

    @Test
    public void frameScreenBannersGridAndButtons() throws Exception {
        Frame_Activity a = Robolectric.buildActivity(Frame_Activity.class).setup().get();
        TextView frameBanner = a.findViewById(R.id.tx_framerel), greetingBanner = a.findViewById(R.id.tx_gretrel);
        RecyclerView grid = a.findViewById(R.id.recycleview);
        // Each scroll makes the grid ask for the next page, so the loop keeps scrolling until the
        // screen reports its last page and both banner texts are filled.
        until(() -> {
            grid.scrollBy(0, 5000); // to the end, until the page past the end has come
            return a.isLastPage && greetingBanner.length() > 0 && frameBanner.length() > 0;
        });
        // Each banner shows the last category, in file order, with the given parent; lastCategory
        // returns exactly that entry.
        JSONObject frameCat = lastCategory("96"), greetingCat = lastCategory("8");
        assertEquals(frameCat.getString("category_name"), frameBanner.getText().toString());
        assertEquals(greetingCat.getString("category_name"), greetingBanner.getText().toString());
        // Builds the expected rows from the items of every category under parent 17, in file
        // order, with a null (an ad row) added whenever the list size is a multiple of five: null
        // at 0, four ids, null at 5, and so on, which matches the interval of 4 set in reset.
        List<String> expected = new ArrayList<>();
        for (String cid : ids("categories.json", "parent", "17")) {
            for (String id : ids("items.json", "cat_id", cid)) {
                if (expected.size() % 5 == 0) expected.add(null);
                expected.add(id);
            }
        }
        assertEquals(expected, rowIds(a.quotes));
        assertEquals(3, a.pageNumber); // pages 1, 2 had frames, page 3 was empty

        drain(a); // the storage permission request
        a.findViewById(R.id.rel_framerel).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's check sees only
        // the activity that this click started.
        Intent banner = shadowOf(a).getNextStartedActivity();
        assertEquals(Online_Images_PhotoEditor.class.getName(), banner.getComponent().getClassName());
        assertEquals(frameCat.getString("cid"), banner.getStringExtra("catid"));
        a.findViewById(R.id.rel_gretrel).performClick();
        banner = shadowOf(a).getNextStartedActivity();
        assertEquals(Online_Images_Greeting.class.getName(), banner.getComponent().getClassName());
        assertEquals(greetingCat.getString("cid"), banner.getStringExtra("catid"));
        // The two arrays run in parallel: the button at index i must open the class at the same
        // index.
        Class<?>[] opens = {Frame_Festi_Activity.class, AllFrame_Activity.class, Greeting_Activity.class};
        int[] buttons = {R.id.iv_festi, R.id.all_frame, R.id.greeting_card};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // Back opens the all-frames screen and finishes the frame screen.
        a.onBackPressed();
        assertEquals(AllFrame_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void onlineAndBundledFrameGoThroughCropAndFlipIntoTheEditor() throws Exception {
        Frame_Activity a = Robolectric.buildActivity(Frame_Activity.class, Flow.drawer(R.id.nvframes)).setup().get();
        // Row 0 is an ad row, so the wait needs at least one frame after it.
        until(() -> a.quotes.size() > 1);
        Quote tapped = a.quotes.get(1); // row 0 is an ad row
        pickAfterDownload(a, 1, tapped);
        assertEquals(tapped.getId(), AppConfig.selectedImageId);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("online", crop.getStringExtra("type"));
        // The online path sends position 0 even though grid row 1 was tapped.
        assertEquals(0, crop.getIntExtra("position", -1));
        assertEquals("maincat", AppState.sourceType);
        assertTrue(a.isFinishing());
        NATURE_Edit_Activity editor = toEditor(crop);
        assertEquals(String.valueOf(AppConfig.savedImageUri), editor.getIntent().getStringExtra("frame"));
        assertNotNull(((ImageView) editor.findViewById(R.id.imageeffect)).getDrawable());
        RecyclerView cats = editor.findViewById(R.id.rv_category);
        int count = ids("categories.json", "parent", "96").size();
        // Waits until the editor lists one category per entry under parent 96 and its images list
        // is non-empty.
        until(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() == count && editor.images.size() > 0);
        // The saved frame file takes its name from the last path segment of the tapped frame's
        // image URL.
        assertTrue(AppConfig.savedImageUri.getPath().endsWith(Uri.parse(tapped.getImageUrl()).getLastPathSegment()));

        // With the network off, the screen falls back to its bundled drawables, and the tapped row
        // is sent as the position.
        Flow.offline();
        crop = pickBundled(Robolectric.buildActivity(Frame_Activity.class).setup().get(), 2);
        assertEquals("offline", crop.getStringExtra("type"));
        assertEquals(2, crop.getIntExtra("position", -1));
        NATURE_Edit_Activity offline = toEditor(crop);
        assertEquals("OFFLINE", offline.getIntent().getStringExtra("frame"));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ll_empty).getVisibility()); // no internet
        // Row 2 is the third bundled frame, nature_frame3.
        assertEquals(Integer.valueOf(R.drawable.nature_frame3), AppState.offlineImagePath);
    }

    @Test
    public void festivalFramesPageTapAndBack() throws Exception {
        // With an empty frameActivity no ad rows are mixed in, so the rows equal the category's
        // items one to one.
        AppConfig.frameActivity = "";
        Frame_Festi_Activity a = Robolectric.buildActivity(Frame_Festi_Activity.class).setup().get();
        // noMoreQuotes turns true once a page comes back empty.
        until(() -> a.noMoreQuotes);
        // The festival screen shows only the first category under parent 17.
        String cid = ids("categories.json", "parent", "17").get(0);
        assertEquals(ids("items.json", "cat_id", cid), rowIds(a.quoteList));
        assertEquals(2, a.pageNumber); // page 1 had frames, page 2 was empty

        Quote tapped = a.quoteList.get(0);
        pickAfterDownload(a, 0, tapped);
        assertEquals(tapped.getId(), AppConfig.selectedImageId);
        assertEquals(cid, AppState.categoryId);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(NATURE_CropImage.class.getName(), crop.getComponent().getClassName());
        assertEquals("online", crop.getStringExtra("type"));
        assertEquals("festicat", AppState.sourceType);

        Frame_Festi_Activity b = Robolectric.buildActivity(Frame_Festi_Activity.class).setup().get();
        // Back on the festival screen returns to the frame screen and finishes.
        b.onBackPressed();
        assertEquals(Frame_Activity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }

    @Test
    public void festivalFramesOfflineShowTheBundledFramesAndATapPicks() throws Exception {
        Flow.offline();
        Frame_Activity frames = Robolectric.buildActivity(Frame_Activity.class, Flow.drawer(R.id.nvframes)).setup().get();
        drain(frames);
        frames.findViewById(R.id.iv_festi).performClick();
        // The festival screen is built from the intent the frame screen started, so it gets
        // whatever extras that click passes.
        Frame_Festi_Activity a = Robolectric.buildActivity(Frame_Festi_Activity.class, shadowOf(frames).getNextStartedActivity()).setup().get();
        // Offline, the editor shows its empty view after the bundled frame at row 1 is picked.
        assertEquals(View.VISIBLE, toEditor(pickBundled(a, 1)).findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aRefusedLaterPageIsAskedForOnceWithOneDialog() throws Exception {
        ActivityController<Frame_Activity> frames = Robolectric.buildActivity(Frame_Activity.class).create();
        until(() -> frames.get().pageNumber == 2); // page 1 is in; not shown yet, so nothing asked for page 2
        frames.get().pageNumber = 0; // the stand-in refuses page 0, as a server may refuse a later page
        refusedOnce(frames);
        ActivityController<Frame_Festi_Activity> festival = Robolectric.buildActivity(Frame_Festi_Activity.class).create();
        until(() -> festival.get().pageNumber == 2);
        festival.get().pageNumber = 0;
        refusedOnce(festival);
    }

    /** Shows the screen, whose grid asks for page 0: one request and one dialog, then the bundled frames. */
    private static void refusedOnce(ActivityController<? extends Activity> screen) throws Exception {
        // The server writes a line per request to this log; counting its lines first confines the
        // check to requests made from here on.
        Path log = Paths.get("target/stubs/server.log");
        int lines = Files.readAllLines(log).size();
        // Counting dialogs beforehand lets the check demand exactly one new dialog.
        long dialogs = showingDialogs();
        // Completes the lifecycle that stopped after create; only now does the grid ask for the
        // page set above.
        screen.start().postCreate(null).resume().visible();
        until(() -> showingDialogs() > dialogs);
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end); // time for a second request and its answer
        List<String> all = Files.readAllLines(log);
        // Exactly one request for page 0 in the new log lines, so the refusal is not retried.
        assertEquals(1, all.subList(lines, all.size()).stream().filter(l -> l.contains("method=get_image_quotes_cat_id page=0 ")).count());
        assertEquals(dialogs + 1, showingDialogs());
        // After the refusal the grid holds only the bundled frames, one row per frameDrawables
        // entry and no ad rows.
        assertEquals(Frame_Activity.frameDrawables.length, ((RecyclerView) screen.get().findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    /** Offline: the bundled frames fill the grid, one tap at row brings one picker, a photo is picked: the crop screen's start. */
    private static Intent pickBundled(Activity a, int row) throws InterruptedException {
        RecyclerView grid = a.findViewById(R.id.recycleview);
        // Waits until the bundled grid has laid out more than two rows, so the requested row can
        // be tapped.
        until(() -> grid.getChildCount() > 2);
        assertEquals(Frame_Activity.frameDrawables.length, grid.getAdapter().getItemCount());
        // Clears earlier starts so the picker taken next is the one this tap started.
        drain(a);
        Flow.tap(grid, row);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertNull("one tap, one picker", shadowOf(a).getNextStartedActivityForResult());
        pick(a, picker);
        // The picked photo makes the screen start the crop screen; its intent is returned for
        // toEditor.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the frame at row: the "saved" toast, then the gallery picker, where a photo is picked. */
    private static void pickAfterDownload(Activity a, int row, Quote frame) throws Exception {
        // Deletes any saved copy, named after the URL's last path segment, so the tap must
        // download again and show the saved toast.
        new File(Environment.getExternalStorageDirectory() + "/Android/data/" + a.getPackageName() + "/Files",
                Uri.parse(frame.getImageUrl()).getLastPathSegment()).delete();
        RecyclerView grid = a.findViewById(R.id.recycleview);
        // The row's view holder exists only once the grid has laid it out, hence the scroll and
        // the wait.
        grid.scrollToPosition(row);
        until(() -> grid.findViewHolderForAdapterPosition(row) != null);
        drain(a);
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_by_cat).performClick();
        // The picker starts only after the download, so waiting for it also waits for the saved
        // toast.
        until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertEquals(a.getString(R.string.quote_saved), ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // The started intent is a chooser that carries an ACTION_PICK intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        pick(a, chooser);
    }

    /** Crop screen, flip screen: the editor at their end. */
    private static NATURE_Edit_Activity toEditor(Intent crop) {
        // Each screen is built from the intent the one before it started: crop done starts the
        // flip screen, and flip done starts the editor.
        assertEquals(NATURE_CropImage.class.getName(), crop.getComponent().getClassName());
        Activity c = Robolectric.buildActivity(NATURE_CropImage.class, crop).setup().get();
        c.findViewById(R.id.crop_done).performClick();
        Activity flip = Robolectric.buildActivity(Flip_activity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        flip.findViewById(R.id.done_icon).performClick();
        Intent edit = shadowOf(flip).getNextStartedActivity();
        assertEquals(NATURE_Edit_Activity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(NATURE_Edit_Activity.class, edit).setup().get();
    }

    /**
     * Empties both queues of started activities, so later getNext calls see only activities
     * started after this point.
     */
    private static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
    }

    /**
     * Points the DATA column at a real image file and sends RESULT_OK with the gallery URI to the
     * screen, as if the user picked that photo.
     */
    private static void pick(Activity a, Intent picker) {
        Gallery.path = new File("src/main/res/drawable/placeholder.png").getAbsolutePath();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
    }

    /**
     * Keeps null rows as null, so ad positions stay visible when the lists are compared.
     */
    private static List<String> rowIds(List<Quote> quotes) {
        List<String> ids = new ArrayList<>();
        for (Quote q : quotes) ids.add(q == null ? null : q.getId());
        return ids;
    }

    /**
     * Scans categories.json in order and returns the last category whose parent equals the given
     * value, or null if none does.
     */
    private static JSONObject lastCategory(String parent) throws Exception {
        JSONArray all = Flow.data("categories.json").getJSONArray("categories");
        JSONObject last = null;
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("parent").equals(parent)) last = all.getJSONObject(i);
        }
        return last;
    }

    /** The gallery: one picture, served as a file, with its path (path) in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so a test can set it before the screen queries the provider; null leaves the
         * DATA column empty.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves the same placeholder image for any URI, so an image stream exists even when
            // path is null.
            return ParcelFileDescriptor.open(new File("src/main/res/drawable/placeholder.png"), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One row with one _data column, for code that asks the provider for a file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes do nothing: insert returns null and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aDownloadCutShortIsFetchedAgainOnTheNextTap() throws Exception {
        Frame_Activity frames = Robolectric.buildActivity(Frame_Activity.class).setup().get();
        until(() -> frames.quotes.size() > 1);
        // Row 1 on the frame screen, past the ad row; then row 0 on the festival screen, where ad
        // rows are off.
        cutShortThenWhole(frames, frames.quotes, 1);
        AppConfig.frameActivity = "";
        Frame_Festi_Activity festival = Robolectric.buildActivity(Frame_Festi_Activity.class).setup().get();
        until(() -> festival.noMoreQuotes);
        cutShortThenWhole(festival, festival.quoteList, 0);
    }

    /** The frame at row gets a picture whose first download breaks off midway: "try again"; the next tap saves it whole. */
    private static void cutShortThenWhole(Activity a, List<Quote> rows, int row) throws Exception {
        // Two raw answers on a local socket: the first is a chunked body whose chunk header
        // promises more than the three bytes sent, so the download breaks off; the second is a
        // whole five-byte body.
        ServerSocket server = Flow.answering("Transfer-Encoding: chunked\r\n\r\n1000\r\ncut", "Content-Length: 5\r\n\r\nwhole");
        Quote q = rows.get(row);
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/cut" + row + ".png";
        // Replaces the row with a copy whose two URL fields point at the local server, keeping its
        // id, thumbnail, likes, views and downloads.
        rows.set(row, new Quote(q.getId(), null, null, url, url, q.getThumbUrl(), null, "", q.getLikes(), false, false, q.getViews(), q.getDownloads(), "", "", ""));
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + a.getPackageName() + "/Files", "cut" + row + ".png");
        // Deleting the target first makes sure the first tap really downloads.
        file.delete();
        RecyclerView grid = a.findViewById(R.id.recycleview);
        grid.scrollToPosition(row);
        until(() -> grid.findViewHolderForAdapterPosition(row) != null);
        String again = a.getString(R.string.please_try_again);
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_by_cat).performClick();
        // A cut-short body must give the try-again toast, not the saved one.
        until(() -> again.equals(ShadowToast.getTextOfLatestToast()));
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_by_cat).performClick();
        // Waits for any toast other than try-again, then requires it to be the saved one.
        until(() -> !again.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.quote_saved), ShadowToast.getTextOfLatestToast());
        // Five bytes is the length of "whole", so the file was written from the second answer.
        assertEquals(5, file.length());
        server.close();
    }

    @Test
    public void aPhotoWhoseProviderGivesNoFilePathReachesTheCropScreen() throws Exception {
        Flow.offline();
        // Both screens must still decode the picked photo and open the crop screen when the
        // provider gives a null DATA path.
        for (Class<? extends Activity> screen : List.of(Frame_Activity.class, Frame_Festi_Activity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            RecyclerView grid = a.findViewById(R.id.recycleview);
            until(() -> grid.getChildCount() > 2);
            drain(a);
            Flow.tap(grid, 0);
            Gallery.path = null; // the DATA column is empty
            // Cleared, so the assertNotNull below shows that this pick set it.
            AppState.pickedBitmap = null;
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://gallery/1")));
            assertEquals(NATURE_CropImage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertNotNull(AppState.pickedBitmap);
        }
    }

    @Test
    public void theFrameScreenAsksForStorageOnAndroid12AndBelow() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static and shared, so the finally block puts back the real value even when
        // the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            Frame_Activity a = Robolectric.buildActivity(Frame_Activity.class).setup().get();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    shadowOf(a).getLastRequestedPermission().requestedPermissions);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
