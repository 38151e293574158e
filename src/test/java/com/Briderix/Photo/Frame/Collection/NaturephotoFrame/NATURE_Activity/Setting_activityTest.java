/*
 * Checks the settings screen's four links and its back button. Privacy opens the URL from
 * config.json. Share wraps a recommendation text with this package's store link in a chooser. Rate
 * opens the store page for this package. More opens the developer page named by the config's
 * "Publication" entry. Back goes through the ad step and then starts NATURE_Start_Activity.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Setting_activityTest {

    @Test
    public void linksOpenTheirPagesAndBackGoesToTheStartScreen() throws Exception {
        Flow.loadConfig();
        String store = "https://play.google.com/store/apps/";
        Setting_activity settings = Robolectric.buildActivity(Setting_activity.class).setup().get();
        settings.findViewById(R.id.privacy_btn).performClick();
        assertEquals(Flow.data("config.json").getJSONObject("Nature_photo_frame_Square_photo").getString("Privacy"),
                shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.share_app).performClick();
        // The started intent is the chooser, and the SEND intent carrying the text sits in its
        // EXTRA_INTENT.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // For package p the text must be: a newline, the sentence, a blank line, the store URL
        // plus "details?id=" plus p, then two newlines. Any change in spacing fails the check.
        assertEquals("\nLet me recommend you this application\n\n" + store + "details?id=" + settings.getPackageName() + "\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.rate_app).performClick();
        assertEquals(store + "details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.more_app).performClick();
        // The developer id comes from the config rather than the package name, and the link must
        // end with "&hl=en".
        assertEquals(store + "developer?id=" + Flow.data("config.json").getJSONObject("Nature_photo_frame_Square_photo")
                .getString("Publication") + "&hl=en", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.onBackPressed();
        Flow.closeAd();
        // Each link's intent was already taken off the queue above, so this reads only what back
        // started once the ad step ended.
        assertEquals(NATURE_Start_Activity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
