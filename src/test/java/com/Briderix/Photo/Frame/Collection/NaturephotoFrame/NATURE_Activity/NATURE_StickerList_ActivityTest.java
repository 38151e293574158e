/*
 * Checks the sticker picker screen. The grid holds 64 cells, and cell 12 must show R.mipmap.s13. A
 * tap on that cell must hand s13 back to the caller under "res" with RESULT_OK and finish the
 * screen. Back on a fresh screen must also finish it.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NATURE_StickerList_ActivityTest {
    @Test
    public void gridReturnsTappedStickerAndBackCloses() {
        AdPrefs.saveInt("IsCustomAdShow", 0); // no house ads to show: the ad step reports closed
        NATURE_StickerList_Activity a = Robolectric.buildActivity(NATURE_StickerList_Activity.class).setup().get();
        GridView gv = a.findViewById(R.id.gv);
        assertEquals(64, gv.getCount());
        // The cell is built through the adapter itself. Position 12 is expected to show s13, one
        // above its zero-based index.
        ImageView cell = (ImageView) gv.getAdapter().getView(12, null, gv);
        assertEquals(R.mipmap.s13, shadowOf(cell.getDrawable()).getCreatedFromResId());
        gv.performItemClick(cell, 12, 12);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(R.mipmap.s13, shadowOf(a).getResultIntent().getIntExtra("res", 0));
        assertTrue(a.isFinishing());
        // A second instance is needed because a is already finishing after the tap, so its back
        // press would prove nothing.
        NATURE_StickerList_Activity b = Robolectric.buildActivity(NATURE_StickerList_Activity.class).setup().get();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }
}
