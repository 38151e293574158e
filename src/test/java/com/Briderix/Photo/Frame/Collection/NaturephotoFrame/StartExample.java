/*
 * Runs the launch path end to end and prints what it finds. The splash is built and waited on
 * until Start is visible. Then Start is tapped, the ad step is closed, and whatever activity the
 * splash started is built from that exact intent. After about two seconds, list() walks the new
 * screen's view tree and prints visible texts, WebView URLs and RecyclerView item counts. There
 * are no assertions: a failure shows only as an exception, and otherwise the printed lines are the
 * result.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Splash_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start as the device runs it, with Robolectric as the host (bash tools/start.sh): the
 * application (MyAppControl), the launcher NATURE_Splash_Activity fetching its config from the
 * server stand-in, Start, a tap, and the screen it opens, printed with what it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        NATURE_Splash_Activity splash = Robolectric.buildActivity(NATURE_Splash_Activity.class).setup().get();
        Flow.until(() -> splash.findViewById(R.id.Start_bt).getVisibility() == View.VISIBLE);
        System.out.println("start: " + MyAppControl.getInstance().getClass().getSimpleName() + ", splash, config from "
                + NATURE_Splash_Activity.baseUrl + ", Start shown");
        splash.findViewById(R.id.Start_bt).performClick();
        Flow.closeAd();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is read from the started intent, so the run follows whichever screen the
        // splash chose. asSubclass throws if that class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // A deadline 2000 ms ahead; the condition below turns true only once the clock passes it.
        long settled = System.currentTimeMillis() + 2000; // the screen's own requests answer meanwhile
        Flow.until(() -> System.currentTimeMillis() > settled);
        System.out.println("start: tap on Start opened " + screen.getClass().getSimpleName());
        list(screen.getWindow().getDecorView());
    }

    /** Prints the texts, pages and lists on screen. */
    private static void list(View view) {
        // Anything not VISIBLE (INVISIBLE or GONE) is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so blank fields and bare buttons print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("start:   " + ((TextView) view).getText());
        if (view instanceof WebView) System.out.println("start:   page " + shadowOf((WebView) view).getLastLoadedUrl());
        // A RecyclerView with no adapter yet is skipped rather than failing on null.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println("start:   list of " + ((RecyclerView) view).getAdapter().getItemCount());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the printed lines follow the layout's nesting.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) list(((ViewGroup) view).getChildAt(i));
        }
    }
}
