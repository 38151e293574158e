/*
 * Onboarding screen that asks for access to pictures and then moves on to Language_activity.
 * onCreate requests the storage or media permission at once if it is missing. Three icons act as a
 * single-choice highlight and only swap images. Next asks again when the permission is still
 * missing and, on some brands, also opens this app's system settings page. It then shows a
 * count-based interstitial and starts the language screen from the ad's close callback.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

public class PermissionActivity extends AppCompatActivity {

    /**
     * These icons only change their own images; tapping one does not request the permission it
     * pictures.
     */
    ImageView cameraIcon, locationIcon, storageIcon;

    /**
     * Each icon listener calls this first and then highlights its own icon, so at most one icon
     * appears selected.
     */
    private void resetIcons(){
        cameraIcon.setImageResource(R.drawable.camrea_unselect);
        locationIcon.setImageResource(R.drawable.location_unselct);
        storageIcon.setImageResource(R.drawable.storage_unselect);
    }

    private void checkPermissions() {
        // Only API 22 and up ask at launch. The Next button checks and asks with no version test.
        if (Build.VERSION.SDK_INT > 21) {
            // Check if we have write permission
            if (!hasStoragePermissions()) {
                // Requesting Storage permissions
                requestStoragePermissions();
            }
        }
    }

    /**
     * From API 33 the broad storage permissions are never granted; pictures need
     * READ_MEDIA_IMAGES there, as on the home screen.
     */
    private String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // Below API 33, write and read access are asked together in one dialog.
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    private boolean hasStoragePermissions() {
        // Every permission must be granted. If one is missing, the result is false.
        for (String permission : storagePermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestStoragePermissions() {
        // Request code 1 identifies this request in the permission result callback.
        // Requesting the storage permissions
        ActivityCompat.requestPermissions(this,storagePermissions(), 1);
    }

    @Override
    public void onBackPressed() {
        try {
            // The screen finishes only from the ad's close callback. An Exception or
            // OutOfMemoryError from the ad call is swallowed, and the screen then stays open.
            AdManager.showInterstitialEveryN(this,new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    PermissionActivity.this.finish();
                }
            });
        }
        catch (Exception e) {}
        catch (OutOfMemoryError e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen hides the status bar, so the layout uses the whole display.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission);

        if (AdDialogHelper.isNetworkConnecting(this)) {
            AdManager.showBigNativeAd(this);
        }
        // Runs before the icons are looked up; checkPermissions does not touch them, so the order
        // does not matter.
        checkPermissions();
        cameraIcon = findViewById(R.id.camrea_btn);
        locationIcon = findViewById(R.id.location_btn);
        storageIcon = findViewById(R.id.storage_btn);

        cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIcons();
                cameraIcon.setImageResource(R.drawable.camera_select);
            }
        });

        locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIcons();
                locationIcon.setImageResource(R.drawable.location_select);
            }
        });

        storageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIcons();
                storageIcon.setImageResource(R.drawable.storage_select);
            }
        });

        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The permission dialog and, on matching brands, the settings page are both
                    // launched from this same click, before the ad below.
                    if (!hasStoragePermissions()){
                        requestStoragePermissions();

                        // && binds tighter than ||, so this reads (TECNO manufacturer and TECNO
                        // brand) or samsung or vivo. Example: BRAND "samsung" matches whatever the
                        // manufacturer is.
                        if(Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO") ||
                                Build.BRAND.equals("samsung") || Build.BRAND.equals("vivo")) {
                            Log.e("#brand", Build.BRAND);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" URI scheme with this app's package name opens this
                            // app's own details page.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                }catch (ActivityNotFoundException e){
                    // Reached when no activity handles the app details page; it opens the general
                    // list of installed apps instead.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }


                // Navigation does not wait for the permission outcome: once the ad closes, the
                // language screen opens whether or not access was granted.
                AdManager.showInterstitialByCount(PermissionActivity.this, new AdManager
                        .AdCloseCallback() {
                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(PermissionActivity.this, Language_activity.class);
                        startActivity(intent);
                        finish();


                    }
                });

            }
        });
    }
}
