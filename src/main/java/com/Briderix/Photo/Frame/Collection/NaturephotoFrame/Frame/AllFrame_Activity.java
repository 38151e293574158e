/*
 * Hosts the main frame browser: a three-page ViewPager kept in step with a TabLayout, a navigation
 * drawer opened from a menu button, and shortcuts to other screens. onCreate asks for media and
 * camera permissions, wires the drawer toggle, builds the tabs and their FramePagerAdapter, and
 * installs the drawer's item handler. Leaving the screen and opening the creations screen both go
 * through AdManager interstitial calls, and the follow-up action runs only inside the
 * AdCloseCallback. Drawer actions that go online check AdDialogHelper.isNetworkConnecting first
 * and show a toast instead when it reports no connection.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.FrameCategoryFragment;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.FrameCategoryFragment2;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.PhotoFrameFragment;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Frame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.MyImageCreationActivity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Setting_activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Thank_u_activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class AllFrame_Activity extends AppCompatActivity {

    /**
     * These fields are assigned in onCreate and read by the listeners it installs, so they stay
     * null until setContentView and the findViewById calls have run.
     */
    private  TabLayout tabLayout;
    ViewPager viewPager;
    DrawerLayout drawerLayout;



    /**
     * Asks only on API level 22 and up (the check is strictly greater than 21) and only when
     * hasPermissions reports something missing; any exception is printed and the screen keeps
     * running without the request.
     */
    private void requestPermissionsIfNeeded() {
        try {
            if (Build.VERSION.SDK_INT > 21 && !hasPermissions()) {
                requestPermissions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when every permission for the running API level is granted: on 33 and up
     * that is READ_MEDIA_IMAGES plus CAMERA, below it WRITE_EXTERNAL_STORAGE,
     * READ_EXTERNAL_STORAGE and CAMERA. A single denied permission, or an exception, gives false.
     */
    private boolean hasPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= 33) {

                int readResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
                int cameraResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

                return readResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED;

            } else {
                int writeResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

                return writeResult == PackageManager.PERMISSION_GRANTED &&
                        readResult == PackageManager.PERMISSION_GRANTED &&
                        cameraResult == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks for the same set that hasPermissions checks for this API level, so the two lists have
     * to be changed together; both branches use request code 1.
     */
    private void requestPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= 33) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, 1);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * The activity finishes only when onAdClosed is called. If showInterstitialEveryN throws, the
     * error is swallowed and the screen stays open, because super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialEveryN(this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {finish(); } });
        } catch (Exception | OutOfMemoryError e) { }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allframe);

        try {
            // Allows work on the main thread without StrictMode violations
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // The permission request is asynchronous, so the system dialog can appear while the
            // rest of onCreate goes on wiring the screen.
            requestPermissionsIfNeeded();

            drawerLayout = findViewById(R.id.drawer_layout);
            // Toggles the start-edge drawer: one tap opens it when it is closed, the next tap
            // closes it.
            findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.openDrawer(GravityCompat.START);
                    } else {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }
            });

            tabLayout = findViewById(R.id.tabLayout);
            viewPager = findViewById(R.id.viewPager);


            // The number of tabs added here becomes the adapter's page count, so a new tab needs a
            // matching case in FramePagerAdapter.getItem; with these three, position 0 is Top, 1
            // is Frame and 2 is Festival.
            tabLayout.addTab(tabLayout.newTab().setText("Top"));
            tabLayout.addTab(tabLayout.newTab().setText("Frame"));
            tabLayout.addTab(tabLayout.newTab().setText("Festival"));

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            final FramePagerAdapter adapter = new FramePagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);

            // Syncing runs both ways: swiping moves the selected tab through this listener, and
            // tapping a tab moves the pager through onTabSelected below.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    // After the first tab selection the pager keeps up to three pages on each side
                    // alive, which covers all three pages, so switching back does not rebuild
                    // their views.
                    viewPager.setOffscreenPageLimit(3);

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            });

            findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The creations screen is started only from the ad close callback, so it opens
                    // after showInterstitialByCount reports the ad closed.
                    AdManager.showInterstitialByCount(AllFrame_Activity.this, new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(AllFrame_Activity.this, MyImageCreationActivity.class));
                        }
                    });
                }
            });

            NavigationView navigationView = findViewById(R.id.navigation);
            // The share, rate, more and privacy actions first check the network and show a toast
            // when there is none; the others open the app's own screens.
            navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.nvshare:

                                if (AdDialogHelper.isNetworkConnecting(AllFrame_Activity.this)) {

                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                    String shareMessage = "\nLet me recommend you this application\n\n";
                                    // The shared link is built from a fixed package id string,
                                    // unlike the rate action, which uses the running package name.
                                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.Briderix.Photo.Frame.Collection.NaturephotoFrame" + "\n\n";
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    AllFrame_Activity.this.startActivity(Intent.createChooser(sendIntent, "choose one"));

                                } else {
                                    Toast.makeText(AllFrame_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case R.id.nvrate:

                                if (AdDialogHelper.isNetworkConnecting(AllFrame_Activity.this)) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    // Built from getPackageName(), so the rate link follows
                                    // whatever application id the build runs under.
                                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                                    startActivity(i);

                                } else {
                                    Toast.makeText(AllFrame_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();

                                }

                                break;

                            case R.id.nvmore:

                                if (AdDialogHelper.isNetworkConnecting(AllFrame_Activity.this)) {
                                    // The developer page comes from AdPrefs.getPublicationUrl(). If
                                    // no app can open the link, a toast replaces the crash.
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id="+ AdPrefs.getPublicationUrl()+"&hl=en");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                                }

                                break;

                            case R.id.nvprivacy:
                                try {
                                    if (AdDialogHelper.isNetworkConnecting(AllFrame_Activity.this)) {

                                        // The URL is read twice; a null value skips opening
                                        // anything, and any other failure, such as no app able to
                                        // handle the link, is logged under #eeee instead of ending
                                        // the screen.
                                        if (AdPrefs.getPrivacyUrl() != null) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(AdPrefs.getPrivacyUrl()));
                                            startActivity(intent);
                                        }

                                    } else {
                                        Toast.makeText(AllFrame_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception ex) {
                                    Log.e("#eeee", ex.getMessage());
                                }

                                break;

                            case R.id.nvframes:
                                startActivity(new Intent(AllFrame_Activity.this, Frame_Activity.class));
                                break;

                            case R.id.nvfestival:
                                // The extra value Festival makes FrameFestival_Activity put its
                                // Festival tab first.
                                startActivity(new Intent(AllFrame_Activity.this, FrameFestival_Activity.class).putExtra("typeframe", "Festival"));
                                break;

                            case R.id.nvsetting:
                                startActivity(new Intent(AllFrame_Activity.this, Setting_activity.class));
                                break;

                            case R.id.nvexit:
                                startActivity(new Intent(AllFrame_Activity.this, Thank_u_activity.class));
                                break;
                        }
                        // Returning false tells NavigationView not to show the tapped item as
                        // selected; the drawer is left open or closed as it was.
                        return false;
                    }
                });

        } catch (Exception ex) {
            // Any failure during setup is logged and printed, leaving the screen with whatever
            // views were wired before it.
            Log.e("#exx", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only the first time a position is needed and afterwards
     * reattaches the fragment it kept in the FragmentManager, so getItem builds a fresh instance
     * on each call; count is the tab count passed from onCreate.
     */
    private class FramePagerAdapter extends FragmentPagerAdapter {
        private Context context;
        int count;

        public FramePagerAdapter(Context context, FragmentManager fm, int count) {
            super(fm);
            this.context = context;
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0 to 2 returns null; getCount stays at three because onCreate
            // adds exactly three tabs.
            switch (position) {

                case 0:
                    return new FrameCategoryFragment2();

                case 1:
                    return new FrameCategoryFragment();

                case 2:
                    return new PhotoFrameFragment();

                default:
                    return null;
            }
        }

    }

}
