/*
 * Checks that FrameFestival_Activity orders its two tabs by the "typeframe" extra: "Festival" puts
 * Festival first, and "Frame" or any other value puts Frame first. Each tab's ViewPager page is
 * PhotoFrameFragment for Festival and FrameCategoryFragment for Frame, and the back button
 * finishes the activity.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.FrameCategoryFragment;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.PhotoFrameFragment;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameFestival_ActivityTest {
    @Test
    public void tabsInTheOrderOfTheTypeAndBackFinishes() {
        AdPrefs.saveInt("IsCustomAdShow", 0); // no house ad: the ad step reports closed at once
        // Each row holds the extra's value followed by the two tab labels expected in order;
        // "other" shows the fallback order.
        String[][] orders = {{"Festival", "Festival", "Frame"}, {"Frame", "Frame", "Festival"}, {"other", "Frame", "Festival"}};
        for (String[] order : orders) {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), FrameFestival_Activity.class).putExtra("typeframe", order[0]);
            FrameFestival_Activity a = Robolectric.buildActivity(FrameFestival_Activity.class, start).setup().get();
            // Work posted during setup runs before the tabs are read.
            shadowOf(Looper.getMainLooper()).idle();
            TabLayout tabs = a.findViewById(R.id.tabLayout);
            ViewPager pager = a.findViewById(R.id.viewPager);
            assertEquals(2, tabs.getTabCount());
            for (int i = 0; i < 2; i++) {
                assertEquals(order[i + 1], tabs.getTabAt(i).getText().toString());
                tabs.getTabAt(i).select();
                assertEquals(i, pager.getCurrentItem());
                // FragmentPagerAdapter tags each page fragment "android:switcher:<pager
                // id>:<position>", so this finds the page for tab i.
                Fragment page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
                assertEquals(order[i + 1].equals("Festival") ? PhotoFrameFragment.class : FrameCategoryFragment.class, page.getClass());
                assertTrue(page.isAdded());
            }
            // The gback button finishes the activity.
            a.findViewById(R.id.gback).performClick();
            assertTrue(a.isFinishing());
        }
    }
}
