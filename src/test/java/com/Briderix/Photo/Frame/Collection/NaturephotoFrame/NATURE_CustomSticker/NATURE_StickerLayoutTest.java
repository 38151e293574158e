/*
 * Checks how NATURE_StickerLayout takes touches after getPreview. A 100-pixel sticker is placed in
 * a 400-pixel layout, and its top-left corner is tapped. The sticker must still answer a tap on
 * its centre, while a tap on bare background is refused so it can reach views below.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_CustomSticker;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NATURE_StickerLayoutTest {
    /**
     * UP is sent only when DOWN was taken, because a view that refuses DOWN gets no rest of the
     * gesture. The result says whether DOWN was taken.
     */
    private static boolean tap(NATURE_StickerLayout layout, float x, float y) {
        boolean taken = layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        if (taken) layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return taken;
    }

    /** Moving, zooming, turning and removing in edit mode: EditorPipelineTest.savedPictureTakesAStickerThatMovesResizesTurnsAndGoes. */
    @Test
    public void afterGetPreviewTheCornerIsNoRemoveHandleAndTheBackgroundIsLeftBelow() {
        NATURE_StickerLayout layout = new NATURE_StickerLayout(RuntimeEnvironment.getApplication(), null);
        // Gives the view its 400 by 400 bounds directly, with no parent to measure it.
        layout.layout(0, 0, 400, 400);
        layout.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)); // at 150..250, in edit mode
        layout.getPreview(); // no handles: the top-left corner is just part of the sticker
        // The corner tap's result is not checked. The next tap shows the sticker survived it.
        tap(layout, 150, 150);
        assertTrue("kept", tap(layout, 200, 200));
        assertFalse("background is left to the views below", tap(layout, 20, 20));
    }
}
