/*
 * Shows a two-tab screen, "Daily Use" and "Festival", whose pages come from a ViewPager adapter
 * that builds PhotoFrameFragment for page 0 and FestivalFragment for page 1. Tabs and pager are
 * kept in step both ways: a swipe selects the matching tab through TabLayoutOnPageChangeListener,
 * and a tab tap sets the pager's current item. Back, from the system or the gback view, runs
 * AdManager.showInterstitialEveryN, and only its close callback opens AllFrame_Activity and
 * finishes this screen.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.GreetingCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.google.android.material.tabs.TabLayout;

import fragment.FestivalFragment;
import fragment.PhotoFrameFragment;

public class Greeting_Activity extends AppCompatActivity {

    ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public void onBackPressed() {
        try {
            // Navigation happens only inside onAdClosed. If showInterstitialEveryN throws, the
            // empty catch swallows it and the screen stays open.
            AdManager.showInterstitialEveryN(Greeting_Activity.this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(Greeting_Activity.this, AllFrame_Activity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }  catch (Exception | OutOfMemoryError e) {}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting);
        try {
            findViewById(R.id.gback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes the on-screen back button through the same ad-gated path as the
                    // system back key.
                    onBackPressed();

                }
            });
            tabLayout = findViewById(R.id.tabLayout);
            viewPager = findViewById(R.id.viewPager);
            // Tab order must match the cases in SectionPagerAdapter.getItem: tab 0 is PhotoFrameFragment
            // and tab 1 is FestivalFragment.
            tabLayout.addTab(tabLayout.newTab().setText("Daily Use"));
            tabLayout.addTab(tabLayout.newTab().setText("Festival"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // The page count is taken from the tab count, two here, so the adapter is only asked
            // for positions 0 and 1.
            SectionPagerAdapter adapter = new SectionPagerAdapter(this,
                    getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // Only selection moves the pager; unselecting or reselecting a tab does nothing.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps a pager position to a new fragment instance; the FragmentManager passed in keeps the
     * fragments it has already built.
     */
    private class SectionPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        int tabCount;
        public SectionPagerAdapter(Context context, FragmentManager fm, int tabCount) {
            super(fm);
            this.context = context;
            this.tabCount = tabCount;
        }
        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new PhotoFrameFragment();
                case 1:
                    return new FestivalFragment();

                default:
                    // Positions beyond 1 have no fragment, so any extra tab needs its own case
                    // here.
                    return null;
            }
        }
    }

}
