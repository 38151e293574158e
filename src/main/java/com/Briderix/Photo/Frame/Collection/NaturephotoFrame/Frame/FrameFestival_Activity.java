/*
 * Shows a two-page frame browser whose tab order depends on the typeframe string extra: Festival
 * first when it equals Festival, Frame first otherwise. onCreate reads the extra into the static
 * typeFrame, adds the two tabs in that order and passes the same string to FestivalPagerAdapter so
 * each page's fragment matches its tab title. The layout's back button and the system back both go
 * through the AdManager interstitial and finish only from its close callback.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.FrameCategoryFragment;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.PhotoFrameFragment;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.google.android.material.tabs.TabLayout;

public class FrameFestival_Activity extends AppCompatActivity {

    private TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Static, so it holds the value from the most recently created instance and is shared with any
     * code reading it through the class.
     */
    public static String typeFrame;


    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialEveryN(this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } catch (Exception | OutOfMemoryError e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_allframe layout, and this screen relies on it holding the gback,
        // tabLayout and viewPager views.
        setContentView(R.layout.activity_allframe);

        try {

            findViewById(R.id.gback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes the on-screen back button through the same ad-gated path as the
                    // system back key.
                    onBackPressed();
                }
            });

            typeFrame = getIntent().getStringExtra("typeframe");

            tabLayout = findViewById(R.id.tabLayout);
            viewPager = findViewById(R.id.viewPager);

            // Example: typeframe Festival gives tabs Festival then Frame, while any other string
            // gives Frame then Festival; the comparison is case-sensitive.
            if (typeFrame.equals("Festival")) {
                tabLayout.addTab(tabLayout.newTab().setText("Festival"));
                tabLayout.addTab(tabLayout.newTab().setText("Frame"));
            } else {
                tabLayout.addTab(tabLayout.newTab().setText("Frame"));
                tabLayout.addTab(tabLayout.newTab().setText("Festival"));
            }

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // The tab count, two here, becomes the adapter's page count, and the same typeFrame
            // string drives both the tab titles and getItem, keeping titles and fragments aligned.
            final FestivalPagerAdapter adapter = new FestivalPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount(), typeFrame);
            viewPager.setAdapter(adapter);

            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            });

        } catch (Exception ex) {
            Log.e("#exx", ex.getMessage());
            ex.printStackTrace();
        }
    }

    private class FestivalPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        String type;
        int count;

        public FestivalPagerAdapter(Context context, FragmentManager fm, int count, String type) {
            super(fm);
            this.context = context;
            this.count = count;
            this.type = type;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // Tab order depends on which frame type opened this screen
            if (type.equals("Festival")) {
                // For Festival, position 0 is PhotoFrameFragment and 1 is FrameCategoryFragment;
                // the other branch swaps them, and positions past 1 return null in both.
                switch (position) {

                    case 0:
                        return new PhotoFrameFragment();

                    case 1:
                        return new FrameCategoryFragment();

                    default:
                        return null;
                }
            } else {
                switch (position) {

                    case 0:
                        return new FrameCategoryFragment();

                    case 1:
                        return new PhotoFrameFragment();

                    default:
                        return null;
                }
            }
        }

    }

}
