/*
 * Walks the first-run path on a fixed 360 by 640 dp screen: Privacy_activity, then
 * PermissionActivity, then Language_activity, ending at AllFrame_Activity. Each screen is built
 * from the very intent the one before it started. next() pulls that intent out after the ad step,
 * so the order of screens is checked along with their contents. On the way it checks four things:
 * the privacy page URL taken from config.json, the image permission request, where the buttons sit
 * against the native ad slots, and what the Hindi choice shows.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The fixed size matters because the visibility and height checks below depend on it. On another
 * screen size the buttons may fit differently.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OnboardingTest {

    @Test
    public void privacyThenPermissionThenLanguageThenHome() throws Exception {
        Flow.loadConfig();
        Privacy_activity privacy = Robolectric.buildActivity(Privacy_activity.class).setup().get();
        assertEquals(Flow.data("config.json").getJSONObject("Nature_photo_frame_Square_photo").getString("Privacy"),
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        privacy.findViewById(R.id.check_privcy).performClick();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, next(privacy, PermissionActivity.class)).setup().get();
        // Only READ_MEDIA_IMAGES may be requested, as a one-element array. Any extra or different
        // permission fails assertArrayEquals.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(permission).getLastRequestedPermission().requestedPermissions);
        Flow.later(1);
        ViewGroup ad = permission.findViewById(R.id.relAd_bignative); // the house native fills its width
        assertEquals(ad.getWidth(), ad.getChildAt(0).getWidth());
        for (int id : new int[]{R.id.storage_btn, R.id.next_btn}) { // whole on the screen, under the ad
            Rect shown = new Rect();
            // getGlobalVisibleRect is false when nothing of the view shows. The 48-pixel floor
            // asks for a tappable height, not just a sliver at the screen's edge.
            assertTrue(permission.findViewById(id).getGlobalVisibleRect(shown) && shown.height() >= 48);
        }
        permission.findViewById(R.id.next_btn).performClick();
        Language_activity language = Robolectric.buildActivity(Language_activity.class, next(permission, Language_activity.class)).setup().get();
        Flow.later(1);
        // Exactly one child is expected in the small native slot, so the ad view was added once
        // and not stacked.
        assertEquals(1, ((ViewGroup) language.findViewById(R.id.relAd_smallnativetemp)).getChildCount());
        TextView go = language.findViewById(R.id.next_btn); // whole under the small native, label and all
        Rect shown = new Rect();
        // The visible height must equal the full height, so the button is not cut off. The height
        // left after total top and bottom padding (compound drawables included) must also fit at
        // least one text line, so the label is not clipped.
        assertTrue(go.getGlobalVisibleRect(shown) && shown.height() == go.getHeight()
                && go.getHeight() - go.getTotalPaddingTop() - go.getTotalPaddingBottom() >= go.getLineHeight());
        language.findViewById(R.id.hindi_btn).performClick();
        // One tap on Hindi must swap both language buttons' images and the flag. drawable()
        // reports the resource each ImageView was created from.
        assertEquals(R.drawable.hindi_select, drawable(language, R.id.hindi_btn));
        assertEquals(R.drawable.english_unseelect, drawable(language, R.id.enlish_btn));
        assertEquals(R.drawable.india, drawable(language, R.id.set_flag));
        language.findViewById(R.id.next_btn).performClick();
        // The returned intent is unused here. Calling next() is what asserts that the language
        // screen finished and started AllFrame_Activity.
        next(language, AllFrame_Activity.class);
    }

    /** After the ad (if one shows) the screen finishes and opens the next one. */
    private static Intent next(Activity screen, Class<?> expected) {
        Flow.closeAd();
        assertTrue(screen.isFinishing());
        // getNextStartedActivity removes the intent it returns, so each screen's next start is
        // read only once.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The view under id must be an ImageView, or the cast throws.
     */
    private static int drawable(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
