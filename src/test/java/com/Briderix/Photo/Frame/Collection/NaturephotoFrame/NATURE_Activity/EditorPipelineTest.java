/*
 * Robolectric tests that drive the photo editor's screens end to end, from picking a frame or
 * photo through crop, flip, stickers, text and filters to the saved PNG. Each test starts an
 * activity from an Intent and waits with Flow.until for work that finishes later. It passes one
 * screen's result to the next with ShadowActivity.receiveResult and checks pixels rendered into
 * bitmaps. The screens hand pictures and choices to each other through static fields in AppState,
 * AppConfig and the activity classes, so reset() clears them before every test. A four-colour test
 * photo lets crops, flips and turns be checked by which quarter's colour ends up at a given point.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import static com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow.tap;
import static com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.Online_Category_PhotoEditor;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.Online_Images_PhotoEditor;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Simplecropimage.NATURE_CropImage;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Arrays;

import app.adapter.CategoryAdapter;
import appsettings.AppConfig;
import helpers.AppState;
import imageadapter.FrameImageAdapter;
import model.ImageItem;
import model.Quote;
import photo.PhotoPath;

/**
 * The editor pipeline as the app joins it, on data from the server stand-in (tools/test.sh starts
 * it): frames, crop, flip, stickers and text, filters, save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EditorPipelineTest {
    /**
     * Base of the frame and sticker image URLs; tests build expected URLs by appending file names
     * such as frame_red.png and compare them with the items the lists hold.
     */
    private static final String PICS = "https://squarephotoframe.imagsnd.com/pictures/";
    /**
     * Colours expected at the corner of the frame_red and frame_blue images once they are shown;
     * always compared through near(), never exactly.
     */
    private static final int RED = Color.rgb(229, 57, 53), BLUE = Color.rgb(63, 81, 181);
    /** Quarters of the test photo: top left, top right, bottom left, bottom right. */
    private static final int TL = Color.GREEN, TR = Color.BLUE, BL = Color.YELLOW, BR = Color.MAGENTA;

    /**
     * Runs before every test because the static fields below outlive a single activity; a photo,
     * crop or screenshot left by one test would otherwise change what the next test's screens
     * show.
     */
    @Before
    public void reset() {
        // Drops Glide's singleton so each test starts with a fresh instance and no images cached
        // by an earlier test.
        Glide.tearDown();
        Robolectric.setupContentProvider(PicassoProvider.class); // the manifest's provider, as on a device
        AdPrefs.saveInt("IsAdShow", 0); // the ad steps report closed at once
        AppConfig.photoFrameOption = ""; // no ad rows in the frame lists, whatever config another test loaded
        // Clears the statics that carry the chosen category, the bundled frame, the picked and
        // cropped photos, the screenshot and the save results between screens; each test sets only
        // the ones its path needs.
        AppState.catName = null;
        AppState.offlineImagePath = null;
        AppState.pickedBitmap = null;
        AppConfig.selectedImagePath = null;
        AppConfig.savedImageUri = null;
        NATURE_CropImage.cropBitmap = null;
        PhotoPath.bitmap = null;
        NATURE_Edit_Activity.screenshotBitmap = null;
        Sticker_text_activity.croppedBitmap = null;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so views are laid out
     * and can be clicked and rendered as soon as this returns.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The frame extra is either an image URL or "OFFLINE"; with "OFFLINE" the tests set
     * AppState.offlineImagePath first to choose which bundled drawable is shown.
     */
    private static NATURE_Edit_Activity editor(String frame) {
        return start(NATURE_Edit_Activity.class, new Intent(RuntimeEnvironment.getApplication(), NATURE_Edit_Activity.class)
                .putExtra("frame", frame).putExtra("image_type", "PhotoFrame"));
    }

    /** Colour of the picture an ImageView shows, at its top-left corner; 0 without one. */
    private static int corner(ImageView view) {
        // Samples (2, 2) rather than (0, 0) to stay clear of the edge. The 0 returned without a
        // bitmap has alpha 0, so near() never matches it against an opaque colour, and until()
        // keeps waiting.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(2, 2) : 0;
    }

    /** Colours equal but for the rounding of decoding and colour management. */
    private static boolean near(int a, int b) {
        // Sums the three channel differences and requires exact alpha. For example, RED (229, 57,
        // 53) against (225, 60, 50) gives 4 + 3 + 3 = 10, under 24, so they count as equal.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 24 && Color.alpha(a) == Color.alpha(b);
    }

    /**
     * Renders the whole view tree, children included, into a bitmap of the view's size, so the
     * pixel is what the screen would show; the view must already be laid out with a non-zero size
     * or createBitmap throws.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Builds a 100×100 photo whose four 50×50 quarters have distinct colours, so the colour at a
     * point tells which part of the photo ended up there.
     */
    private static Bitmap quarters() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        int[] colours = {TL, TR, BL, BR}, quarter = new int[50 * 50];
        for (int i = 0; i < 4; i++) {
            Arrays.fill(quarter, colours[i]);
            // i % 2 picks the column and i / 2 the row; for i = 3 (BR) the block starts at (50,
            // 50). The stride is 50 because each source array holds one 50-wide block.
            bitmap.setPixels(quarter, 0, 50, i % 2 * 50, i / 2 * 50, 50, 50);
        }
        return bitmap;
    }

    /**
     * Dispatches through the view, so its touch listeners and onTouchEvent run as for a real
     * touch; the down and event times are both 0.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Only one MOVE, so a handler sees the whole offset at once; drag(photo, 200, 200, 260, 230)
     * moves by (60, 30).
     */
    private static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Two fingers spread apart around (200, 200). */
    private static void pinch(View view, int action, float spread) {
        // Pointer ids 0 and 1; spread is half the gap between the fingers, so spread 50 puts them
        // at x 150 and 250, 100 apart.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 200 - spread;
        at[1].x = 200 + spread;
        at[0].y = at[1].y = 200;
        // Two pointers, no meta or button state, precision 1 and no device, edge flags, source or
        // flags; for POINTER_DOWN the action also carries the pointer's index.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * The nine values of the current image matrix; MTRANS_X, MTRANS_Y and MSCALE_X index into this
     * array.
     */
    private static float[] matrix(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void editorShowsTheFrameItsCategoriesAndPagedFrames() throws Exception {
        AppState.catName = "Frames";
        NATURE_Edit_Activity a = editor(PICS + "frame_red.png");
        ImageView frame = a.findViewById(R.id.mainfram);
        RecyclerView cats = a.findViewById(R.id.rv_category), thumbs = a.findViewById(R.id.recyclerview_onimg);
        // Waits for the red frame, the six categories and the first thumbnails, which all arrive
        // after setup() has returned.
        until(() -> near(corner(frame), RED) && cats.getAdapter() != null && cats.getAdapter().getItemCount() == 6
                && a.images.size() > 0);
        int[] bundled = new int[2], tabs = new int[2]; // the strips and the bundled row end above the tab bar
        a.findViewById(R.id.listFrames).getLocationOnScreen(bundled);
        a.findViewById(R.id.rlgallery).getLocationOnScreen(tabs);
        // The bottom of the bundled strip must not pass the top of the tab bar.
        assertTrue(bundled[1] + a.findViewById(R.id.listFrames).getHeight() <= tabs[1]);

        // findViewHolderForAdapterPosition only returns rows that are bound on screen, so the loop
        // scrolls one position at a time and idles the main looper to lay it out before it reads
        // the row's label.
        int nature = -1;
        do {
            cats.scrollToPosition(++nature);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!((TextView) cats.findViewHolderForAdapterPosition(nature).itemView.findViewById(R.id.textView))
                .getText().toString().equals("Nature"));
        tap(cats, nature);
        // Tapping the category replaces the thumbnails with that category's first page of ten.
        until(() -> a.images.size() == 10 && Integer.parseInt(a.images.get(0).getId()) <= 1023);
        // Scrolling to the last row of the first page makes the list ask for the next page,
        // bringing the total to twenty.
        thumbs.scrollToPosition(9);
        until(() -> a.images.size() == 20);

        int blue = 0;
        while (!a.images.get(blue).getImageUrl().endsWith("frame_blue.png")) blue++;
        thumbs.scrollToPosition(blue);
        shadowOf(Looper.getMainLooper()).idle();
        // tapped is a final copy of blue for the lambda below, since blue itself changes in the
        // loop.
        int views = Integer.parseInt(a.images.get(blue).getViewCount()), tapped = blue;
        tap(thumbs, blue);
        // The tap loads the frame and raises that item's view count by one, both after the call
        // returns, hence the wait.
        until(() -> near(corner(frame), BLUE) && Integer.parseInt(a.images.get(tapped).getViewCount()) == views + 1);
        assertEquals(a.images.get(blue).getId(), AppConfig.selectedImageId);

        // The bundled frame is shown at once, so no wait is needed before the check.
        a.findViewById(R.id.frame3).performClick();
        assertTrue(near(Color.parseColor("#1565C0"), corner(frame)));
    }

    @Test
    public void galleryPhotoIsCroppedUnderTheFrameMovedZoomedAndAdjusted() throws Exception {
        AppState.offlineImagePath = R.drawable.nature_frame2;
        NATURE_Edit_Activity a = editor("OFFLINE");
        ImageView photo = a.findViewById(R.id.imageeffect), frame = a.findViewById(R.id.mainfram);
        SeekBar opacity = a.findViewById(R.id.seekBar1), colour = a.findViewById(R.id.sbcolor);
        // Before any photo is picked both seek bars only toast. Resetting the toasts between them
        // proves the second toast is new, not the first one still there.
        opacity.setProgress(30);
        assertEquals("Select image first..", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        colour.setProgress(30);
        assertEquals("Select image first..", ShadowToast.getTextOfLatestToast());

        // The gallery tab asks for a photo with ACTION_PICK for a result.
        a.findViewById(R.id.rlgallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The quarter photo is written as a PNG to the cache folder and returned as the picked
        // file's Uri.
        File file = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            quarters().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Receiving the pick makes the editor start the crop screen for a result and set
        // AppState.cropCode and pickedBitmap.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(121, crop.requestCode);
        assertEquals(101, AppState.cropCode);
        assertNotNull(AppState.pickedBitmap);
        AppState.pickedBitmap = quarters(); // Robolectric's MediaStore decodes no pixels: the photo as the gallery holds it
        NATURE_CropImage c = start(NATURE_CropImage.class, crop.intent);
        View area = c.findViewById(R.id.crop_view);
        // For example, an area 360 wide and 560 high gives top = 100 and half = 180, so the
        // photo's square spans y 100 to 460.
        float top = (area.getHeight() - area.getWidth()) / 2f, half = area.getWidth() / 2f; // the photo fills the width
        drag(area, 0, top, half, top + half); // the top-left corner of the crop square to the middle
        c.findViewById(R.id.crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // The crop of the bottom-right quarter of the 100 px photo is 50 px wide with BR at its
        // corner.
        assertEquals(50, NATURE_CropImage.cropBitmap.getWidth());
        assertTrue(near(BR, NATURE_CropImage.cropBitmap.getPixel(0, 0)));
        // The result carries no data; the editor takes the picture from the static
        // NATURE_CropImage.cropBitmap.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The bundled frame's corner colour shows once the editor has composed frame and photo.
        until(() -> near(corner(frame), Color.parseColor("#2E7D32")));
        View box = a.findViewById(R.id.mainframelayout);
        // In the composed box the frame covers the corner while the cropped photo shows in the
        // middle.
        assertTrue(near(Color.parseColor("#2E7D32"), pixel(box, 2, 2)));
        assertTrue(near(BR, pixel(box, box.getWidth() / 2, box.getHeight() / 2)));

        // A one-finger drag translates the image matrix by exactly the finger's offset, here (60,
        // 30).
        float[] start = matrix(photo);
        drag(photo, 200, 200, 260, 230);
        assertEquals(start[Matrix.MTRANS_X] + 60, matrix(photo)[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 30, matrix(photo)[Matrix.MTRANS_Y], 0.01);
        // The first finger goes down at x 150, where pinch() later puts pointer 0 at spread 50.
        // The second joins 100 apart, then the gap grows to 200, so the scale doubles from the
        // start.
        touch(photo, MotionEvent.ACTION_DOWN, 150, 200);
        pinch(photo, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50);
        pinch(photo, MotionEvent.ACTION_MOVE, 50);
        pinch(photo, MotionEvent.ACTION_MOVE, 100);
        assertEquals(2 * start[Matrix.MSCALE_X], matrix(photo)[Matrix.MSCALE_X], 0.01);

        // With a photo present, progress 40 gives alpha 0.4, and colour progress 314 tints the
        // photo away from BR.
        opacity.setProgress(40);
        assertEquals(0.4f, photo.getAlpha(), 0.001);
        colour.setProgress(314);
        assertFalse(near(BR, corner(photo)));
        a.findViewById(R.id.rlflip).performClick();
        // The flip button mirrors the photo by turning it 180 degrees about its Y axis.
        assertEquals(180, photo.getRotationY(), 0);
    }

    /** Opens the image list of the intent and taps its first frame named name. */
    private static void pickFrame(Intent intent, String name) throws InterruptedException {
        // The grid is filled after setup() returns, so the wait comes first. The item is then
        // looked up by URL in the static displayedImages and scrolled to, so its holder is bound
        // before its image is clicked.
        Online_Images_PhotoEditor list = start(Online_Images_PhotoEditor.class, intent);
        RecyclerView grid = list.findViewById(R.id.recycler_port);
        until(() -> grid.getAdapter() instanceof FrameImageAdapter && grid.getAdapter().getItemCount() > 0);
        int i = 0;
        while (!Online_Images_PhotoEditor.displayedImages.get(i).getImageUrl().equals(PICS + name)) i++;
        ImageItem item = Online_Images_PhotoEditor.displayedImages.get(i);
        int views = Integer.parseInt(item.getViewCount());
        grid.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_by_cat).performClick();
        // The click records the URL in AppConfig.selectedImagePath, sets RESULT_OK and finishes
        // the list. The view count is raised later, on the same item object kept above.
        assertEquals(PICS + name, AppConfig.selectedImagePath);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        until(() -> Integer.parseInt(item.getViewCount()) == views + 1);
    }

    @Test
    public void viewAllListsBringTheChosenFrameBack() throws Exception {
        AppState.catName = "Frames";
        NATURE_Edit_Activity a = editor(PICS + "frame_red.png");
        ImageView frame = a.findViewById(R.id.mainfram);
        until(() -> a.images.size() > 0 && near(corner(frame), RED));
        // The category view-all opens the category list for a result, with request code 111.
        a.findViewById(R.id.oncat_view_all).performClick();
        ShadowActivity.IntentForResult cats = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(111, cats.requestCode);
        Online_Category_PhotoEditor c = start(Online_Category_PhotoEditor.class, cats.intent);
        RecyclerView list = c.findViewById(R.id.frame_cat_recycler);
        until(() -> list.getAdapter() instanceof CategoryAdapter && list.getAdapter().getItemCount() == 6);
        // Tapping a category opens its image list for a result, with request code 122.
        tap(list, 0);
        ShadowActivity.IntentForResult images = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(122, images.requestCode);
        pickFrame(images.intent, "frame_blue.png");
        // The results are replayed in stack order, first from the images list into the category
        // list and then from the category list into the editor, which then shows the chosen blue
        // frame.
        shadowOf(c).receiveResult(images.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        shadowOf(a).receiveResult(cats.intent, Activity.RESULT_OK, null);
        until(() -> near(corner(frame), BLUE));

        // The image view-all opens the image list straight from the editor, with request code 3,
        // with no category list in between.
        a.findViewById(R.id.online_img_viewall).performClick();
        ShadowActivity.IntentForResult more = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(3, more.requestCode);
        pickFrame(more.intent, "frame_red.png");
        shadowOf(a).receiveResult(more.intent, Activity.RESULT_OK, null);
        until(() -> near(corner(frame), RED));
    }

    @Test
    public void offlineViewAllOpensTheEditorOncePerTap() throws Exception {
        Flow.offline();
        AppState.offlineImagePath = R.drawable.nature_frame1;
        NATURE_Edit_Activity a = editor("OFFLINE");
        a.findViewById(R.id.online_img_viewall).performClick();
        Online_Images_PhotoEditor list = start(Online_Images_PhotoEditor.class, shadowOf(a).getNextStartedActivity());
        // Offline the list shows the bundled frames; tapping one starts the editor with frame
        // "OFFLINE".
        tap(list.findViewById(R.id.recycler_port), 0);
        assertEquals("OFFLINE", shadowOf(list).getNextStartedActivity().getStringExtra("frame"));
        // A second started activity would mean the tap opened the editor twice.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void viewAllWithoutCategoriesAsksOnceWhenTheListIsRefused() throws Exception {
        NATURE_Edit_Activity a = editor("OFFLINE"); // no category name: no categories, the list gets no catid
        a.findViewById(R.id.online_img_viewall).performClick();
        Online_Images_PhotoEditor list = start(Online_Images_PhotoEditor.class, shadowOf(a).getNextStartedActivity());
        // The refused request ends in a dialog, shown after setup() has returned.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Flow.later(1); // the bundled strip does not ask for page 1 again: one request, one dialog
        // Each page request writes one "#selectmethod" log line, so exactly one line means the
        // list asked only once.
        assertEquals(1, ShadowLog.getLogsForTag("#selectmethod").size());
        assertEquals(1, Flow.showingDialogs());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler_port)).getAdapter().getItemCount());
    }

    @Test
    public void flipScreenFlipsAndTurnsThePhotoIntoTheFrameChosenBefore() throws Exception {
        // With the picked bitmap and cropCode 100 preset, the crop screen starts without going
        // through the gallery.
        AppState.pickedBitmap = quarters();
        AppState.cropCode = 100;
        AppState.offlineImagePath = R.drawable.nature_frame5; // the bundled frame the frame list chose
        NATURE_CropImage c = start(NATURE_CropImage.class, new Intent(RuntimeEnvironment.getApplication(), NATURE_CropImage.class)
                .putExtra("position", 4).putExtra("type", "offline"));
        // In this path crop done starts the flip screen directly instead of returning a result,
        // and passes on the "offline" type.
        c.findViewById(R.id.crop_done).performClick();
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals("offline", next.getStringExtra("type"));
        Flip_activity f = start(Flip_activity.class, next);
        ImageView photo = f.findViewById(R.id.flip_image);
        f.findViewById(R.id.flip_hori).performClick();
        // Mirrored left to right, the top-left corner shows TR.
        assertTrue(near(TR, corner(photo)));
        f.findViewById(R.id.vertical_flip).performClick(); // with the horizontal flip: half a turn
        // Mirrored both ways, which is half a turn, the top-left corner shows BR.
        assertTrue(near(BR, corner(photo)));
        f.findViewById(R.id.right_flip).performClick(); // a quarter turn clockwise
        // A quarter turn clockwise brings the old bottom-left to the top-left. After the half turn
        // that corner held TR, since TR had gone to the bottom left.
        assertTrue(near(TR, corner(photo)));
        f.findViewById(R.id.left_flip).performClick();
        // The left turn undoes the right turn, so BR is back at the corner.
        assertTrue(near(BR, corner(photo)));

        // Done starts the editor with frame "OFFLINE". The editor shows the bundled frame chosen
        // before and the flipped photo, whose corner is still BR.
        f.findViewById(R.id.done_icon).performClick();
        Intent edit = shadowOf(f).getNextStartedActivity();
        assertEquals("OFFLINE", edit.getStringExtra("frame"));
        NATURE_Edit_Activity a = start(NATURE_Edit_Activity.class, edit);
        ImageView frame = a.findViewById(R.id.mainfram);
        until(() -> near(corner(frame), Color.parseColor("#6A1B9A")));
        assertTrue(near(BR, corner(a.findViewById(R.id.imageeffect))));
    }

    @Test
    public void savedPictureTakesAStickerThatMovesResizesTurnsAndGoes() throws Exception {
        // The preset crop makes the editor show the photo without any picking.
        NATURE_CropImage.cropBitmap = quarters();
        AppState.offlineImagePath = R.drawable.nature_frame1;
        NATURE_Edit_Activity a = editor("OFFLINE");
        until(() -> near(corner(a.findViewById(R.id.mainfram)), Color.parseColor("#8B4513")));
        // Saving stores a screenshot of the composed picture in the static screenshotBitmap and
        // starts the sticker and text screen.
        a.findViewById(R.id.rlsave1).performClick();
        Bitmap shot = NATURE_Edit_Activity.screenshotBitmap;
        assertTrue(near(Color.parseColor("#8B4513"), shot.getPixel(2, 2)));
        // The point three quarters across and down lies in the photo's BR quarter.
        assertTrue(near(BR, shot.getPixel(shot.getWidth() * 3 / 4, shot.getHeight() * 3 / 4)));
        Sticker_text_activity s = start(Sticker_text_activity.class, shadowOf(a).getNextStartedActivity());
        // The sticker screen shows the very same bitmap object, not a copy.
        assertSame(shot, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.main_img)).getDrawable()).getBitmap());

        s.findViewById(R.id.rlsticker).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        CatStickerActivity p = start(CatStickerActivity.class, pick.intent);
        RecyclerView cats = p.findViewById(R.id.rv_category), grid = p.findViewById(R.id.recyclerView_img);
        // The picker loads three categories and a first page of at least ten stickers after
        // setup() returns.
        until(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() == 3
                && grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 10);
        grid.scrollToPosition(9);
        until(() -> grid.getAdapter().getItemCount() == 12); // both pages of the 12 stickers
        // The ids across both pages are all distinct, so the second page added no repeats.
        assertEquals(12, p.loadedQuotes.stream().map(Quote::getId).distinct().count());
        // Scrolls back and idles so that the holder at position 1 is bound before it is tapped.
        grid.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(grid, 1);
        // The picker records the chosen sticker's URL in the static selectedText, which the
        // sticker screen reads after receiving the result.
        assertEquals(PICS + "pink.png", CatStickerActivity.selectedText);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());

        View layer = s.findViewById(R.id.sticker_layout);
        until(() -> drawnOn(layer)); // downloaded off the main thread
        int x = layer.getWidth() / 2, y = layer.getHeight() / 2; // the 64 px sticker, centred and in edit mode
        // Expected colours of the sticker's body, its remove handle and its zoom handle.
        int pink = Color.rgb(216, 27, 96), remove = Color.parseColor("#E53935"), zoom = Color.parseColor("#1E88E5");
        assertTrue(near(pink, pixel(layer, x, y)));
        // Dragging from the centre moves the sticker 100 px right, leaving the old centre
        // transparent (0).
        drag(layer, x, y, x + 100, y);
        assertEquals(0, pixel(layer, x, y));
        x += 100;
        assertTrue(near(pink, pixel(layer, x, y)));
        // The grab point 32 px right and down is the bottom-right handle of the 64 px sticker.
        // Moving it to 64 px doubles the sticker to 128 px, so the zoom handle now sits at (+64,
        // +64).
        drag(layer, x + 32, y + 32, x + 64, y + 64); // the zoom handle: twice the size
        assertTrue(near(zoom, pixel(layer, x + 64, y + 64)));
        drag(layer, x + 64, y - 64, x + 64, y + 64); // the rotate handle: a quarter turn clockwise
        assertTrue(near(remove, pixel(layer, x + 64, y - 64))); // the top-left corner is now at the top right
        // A tap in place on the remove handle, now at the top right, deletes the sticker, so the
        // centre is transparent again.
        drag(layer, x + 64, y - 64, x + 64, y - 64);
        assertEquals(0, pixel(layer, x, y));
    }

    /**
     * Compares the rendered view with a blank bitmap of the same size; true once anything
     * non-transparent is drawn.
     */
    private static boolean drawnOn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return !bitmap.sameAs(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
    }

    /**
     * Depth first, children before the view itself; returns the first match or null when the tree
     * has none.
     */
    private static View find(View view, Class<?> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return type.isInstance(view) ? view : null;
    }

    @Test
    public void textScreenTextBecomesASticker() throws Exception {
        NATURE_Edit_Activity.screenshotBitmap = quarters();
        Sticker_text_activity s = start(Sticker_text_activity.class, new Intent(RuntimeEnvironment.getApplication(), Sticker_text_activity.class));
        s.findViewById(R.id.rltext).performClick();
        NATURE_Text_Activity t = start(NATURE_Text_Activity.class, shadowOf(s).getNextStartedActivity());
        ((EditText) t.findViewById(R.id.txtContent)).setText("Hi");
        TextView title = t.findViewById(R.id.txtPreview);
        assertEquals("Hi", title.getText().toString());
        Typeface plain = title.getTypeface();
        ((GridView) t.findViewById(R.id.lstFonts1)).performItemClick(null, 3, 3);
        assertNotSame(plain, title.getTypeface());
        ((SeekBar) t.findViewById(R.id.sb_size)).setProgress(30);
        // Progress 30 gives a size of 40 in scaled pixels, found by dividing the pixel size by
        // scaledDensity.
        assertEquals(40, title.getTextSize() / t.getResources().getDisplayMetrics().scaledDensity, 0.01);
        ((SeekBar) t.findViewById(R.id.seekbar1)).setProgress(20);
        // Progress 20 gives a letter spacing of 0.2 em.
        assertEquals(0.2f, title.getLetterSpacing(), 0.001);

        GridView colours = t.findViewById(R.id.gridview_color);
        colours.performItemClick(null, 2, 2);
        // The colour in grid position 2 sets the text colour.
        assertEquals(Color.parseColor("#FFC300"), title.getCurrentTextColor());
        // The metal button opens the shader grid, and its first shader paints the text through a
        // BitmapShader.
        t.findViewById(R.id.metal).performClick();
        ((GridView) t.findViewById(R.id.gridview_shader)).performItemClick(null, 0, 0);
        assertTrue(title.getPaint().getShader() instanceof BitmapShader);
        colours.performItemClick(null, 8, 8); // the custom picker, opening on red
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the custom colour sets red and removes the shader, so a plain colour replaces
        // the texture.
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertNull(title.getPaint().getShader());

        t.findViewById(R.id.shadowcolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker view is looked up inside the dialog's window, since it has no id here; the
        // dialog must be laid out first, hence the idle above.
        View wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        float cell = wheel.getWidth() / 12f; // column 0, row 2: full red
        touch(wheel, MotionEvent.ACTION_DOWN, cell / 2, 2.5f * cell);
        touch(wheel, MotionEvent.ACTION_UP, cell / 2, 2.5f * cell);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) t.findViewById(R.id.shadowx)).setProgress(3);
        ((SeekBar) t.findViewById(R.id.shadowy)).setProgress(4);
        ((SeekBar) t.findViewById(R.id.shadowblur)).setProgress(5);
        // The three seek bars set the shadow's x offset, y offset and blur radius to their
        // progress values.
        assertEquals(Color.RED, title.getShadowColor());
        assertEquals(3, title.getShadowDx(), 0);
        assertEquals(4, title.getShadowDy(), 0);
        assertEquals(5, title.getShadowRadius(), 0);

        View layer = s.findViewById(R.id.sticker_layout);
        // The text screen draws on the sticker screen's layer, which stays blank until done.
        assertFalse(drawnOn(layer));
        shadowOf(Looper.getMainLooper()).idle();
        // Done finishes the text screen and leaves the text drawn on the sticker screen's layer.
        t.findViewById(R.id.done_icon).performClick();
        assertTrue(t.isFinishing());
        assertTrue(drawnOn(layer));
    }

    @Test
    public void filterScreenAppliesAnEffectAndSavesWithAndWithoutWatermark() throws Exception {
        NATURE_Edit_Activity.screenshotBitmap = quarters();
        Sticker_text_activity s = start(Sticker_text_activity.class, new Intent(RuntimeEnvironment.getApplication(), Sticker_text_activity.class));
        // Done stores the picture in the static croppedBitmap and starts the filter screen.
        s.findViewById(R.id.done_icon).performClick();
        Bitmap picture = Sticker_text_activity.croppedBitmap;
        assertTrue(near(TL, picture.getPixel(2, 2)));
        Intent filter = shadowOf(s).getNextStartedActivity();
        Filter_activity f = start(Filter_activity.class, filter);
        ImageView image = f.findViewById(R.id.idIVOriginalImage);
        // The filter screen shows that same bitmap object.
        assertSame(picture, ((BitmapDrawable) image.getDrawable()).getBitmap());
        RecyclerView effects = f.findViewById(R.id.rvEffectList);
        assertEquals(23, effects.getAdapter().getItemCount());
        effects.scrollToPosition(15);
        shadowOf(Looper.getMainLooper()).idle();
        // The holder exists only once it is scrolled into view and laid out.
        effects.findViewHolderForAdapterPosition(15).itemView.performClick(); // Grey
        int grey = corner(image);
        // Equal non-zero channels show the grey effect was applied, and its index is kept in the
        // static selectedEffect.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey) && Color.red(grey) > 0);
        assertEquals(15, Filter_activity.selectedEffect);

        String with = save(f, R.id.with_btn);
        AdPrefs.saveInt("IsAdShow", 1); // the rewarded ad, which never loads here, falls back to saving
        AdPrefs.saveInt("IsCustomAdShow", 0);
        // The second save starts a new filter screen with the same Intent; the two paths must
        // differ, so the second file does not overwrite the first.
        String without = save(start(Filter_activity.class, filter), R.id.remove_btn);
        assertNotEquals(with, without);
    }

    /** Done, the watermark dialog's button, then the PNG under Pictures/<app_name>/ and its preview. */
    private static String save(Filter_activity f, int button) throws InterruptedException {
        // Done opens the watermark dialog. The watermark view is visible only after the
        // with-watermark button.
        f.findViewById(R.id.filter_done_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        assertEquals(button == R.id.with_btn, f.findViewById(R.id.addwatermark).getVisibility() == View.VISIBLE);
        // Writing finishes later; the save is done once the preview screen has been started.
        until(() -> shadowOf(f).peekNextStartedActivity() != null);
        File saved = new File(PhotoPath.savedImagePath);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                f.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // Accepts either the unfiltered top-left colour or a grey with equal red and green, since
        // the two saves may differ in filter.
        assertTrue(near(TL, png.getPixel(2, 2)) || Color.red(png.getPixel(2, 2)) == Color.green(png.getPixel(2, 2)));
        NATURE_Save_PreViewActivity preview = start(NATURE_Save_PreViewActivity.class, shadowOf(f).getNextStartedActivity());
        // The preview shows a bitmap as wide as the saved PNG.
        assertEquals(png.getWidth(), ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview_img)).getDrawable()).getBitmap().getWidth());
        return saved.getPath();
    }

    @Test
    public void offlineTheEditorAndStickerScreensSayNoInternet() {
        // Offline, both the editor and the sticker picker show the no-internet message and its
        // panel, and never set a category adapter.
        Flow.offline();
        AppState.catName = "Frames";
        for (Activity a : new Activity[]{editor(PICS + "frame_red.png"),
                start(CatStickerActivity.class, new Intent(RuntimeEnvironment.getApplication(), CatStickerActivity.class))}) {
            assertEquals(a.getString(R.string.no_internet), ((TextView) a.findViewById(R.id.tv_empty)).getText().toString());
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
            assertNull(((RecyclerView) a.findViewById(R.id.rv_category)).getAdapter());
        }
    }
    /** Flow.tap without closing an ad: nothing runs on the main thread between two such taps. */
    private static void press(RecyclerView list, int position) {
        // Taps 5 px inside the row, which must be bound on screen for its holder to exist.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        touch(list, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5);
        touch(list, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5);
    }

    @Test
    public void stickerGridShowsTheLastTappedCategoryAndKeepsItsPageOffline() throws Exception {
        CatStickerActivity p = start(CatStickerActivity.class, new Intent(RuntimeEnvironment.getApplication(), CatStickerActivity.class));
        RecyclerView cats = p.findViewById(R.id.rv_category), grid = p.findViewById(R.id.recyclerView_img);
        until(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() == 3 && p.loadedQuotes.size() >= 10);
        // Two category taps in a row. The second must win even though the first category's page
        // answers while the second's is still coming.
        press(cats, 1);
        press(cats, 2); // Hearts' first page is still on its way
        until(() -> p.loadedQuotes.size() >= 5);
        // The grid holds exactly the ids the items data gives for the tapped category, in the same
        // order.
        assertEquals(Flow.ids("items.json", "cat_id", "203"), Arrays.asList(p.loadedQuotes.stream().map(Quote::getId).toArray()));

        // Counts the "#pager" log lines so far; a new line shows the next page was asked for.
        int asked = ShadowLog.getLogsForTag("#pager").size();
        press(cats, 0);
        Flow.offline(); // Emoji's first page is on its way; the next is asked for offline
        until(() -> ShadowLog.getLogsForTag("#pager").size() > asked);
        // A failed page request offline leaves the grid visible with the first page's ten
        // stickers.
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    @Test
    public void frameViewCountReachesTheTappedFrameWhenACategoryIsTappedFirst() throws Exception {
        AppState.catName = "Frames";
        NATURE_Edit_Activity a = editor(PICS + "frame_red.png");
        RecyclerView cats = a.findViewById(R.id.rv_category), thumbs = a.findViewById(R.id.recyclerview_onimg);
        until(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() == 6 && a.images.size() > 0);
        // The item is kept so its view count can be checked after the list has been cleared and
        // reloaded.
        ImageItem item = a.images.get(0);
        int views = Integer.parseInt(item.getViewCount());
        press(thumbs, 0);
        press(cats, 1); // the list is cleared before the view count comes back
        // The count still reaches the tapped item, though the list no longer holds it.
        until(() -> Integer.parseInt(item.getViewCount()) == views + 1);
    }

    @Test
    public void filterScreenSaysSoWhenThePictureCannotBeWritten() throws Exception {
        Sticker_text_activity.croppedBitmap = quarters();
        Filter_activity f = start(Filter_activity.class, new Intent(RuntimeEnvironment.getApplication(), Filter_activity.class));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), f.getString(R.string.app_name));
        // Creates the Pictures folder so that a plain file can take the place of the app's folder.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a file where the folder goes
        f.findViewById(R.id.filter_done_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.with_btn).performClick();
        // The failed write only toasts; no preview is started and the filter screen stays open.
        until(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(f).getNextStartedActivity());
        assertFalse(f.isFinishing());
    }
}
