/*
 * Checks the exit screen. Rate opens this package's store page. While online, share wraps the
 * recommendation text in a chooser. After Flow.offline(), share shows a toast and starts nothing.
 * The "no" and "yes" choices must each finish the screen, and each is checked on its own instance.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Thank_u_activityTest {
    @Test
    public void exitScreenRatesSharesAndCloses() {
        AdPrefs.saveInt("IsCustomAdShow", 0); // no house ads to show: the ad step reports closed
        Thank_u_activity a = Robolectric.buildActivity(Thank_u_activity.class).setup().get();
        a.findViewById(R.id.rate_line).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.share_line).performClick();
        // The chooser holds the SEND intent in EXTRA_INTENT, and that intent holds the text.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
                + a.getPackageName() + "\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
        Flow.offline();
        a.findViewById(R.id.share_line).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Null here means the offline share started nothing. The two earlier intents were already
        // taken off the queue, so they cannot show up instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.no_text).performClick();
        assertTrue(a.isFinishing());
        // A fresh instance is needed because a is already finishing after "no".
        Thank_u_activity b = Robolectric.buildActivity(Thank_u_activity.class).setup().get();
        b.findViewById(R.id.yes_text).performClick();
        assertTrue(b.isFinishing());
    }
}
