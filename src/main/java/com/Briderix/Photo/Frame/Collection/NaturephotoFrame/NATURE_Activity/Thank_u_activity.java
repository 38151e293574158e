/*
 * End screen offering rate, share, stay and exit choices, with a native ad when the network is
 * available. Rate and share both check connectivity first and show a toast instead when offline.
 * Back and "no" close only this screen, and only from an ad close callback. "Yes" ends every
 * activity in the task through finishAffinity.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

public class Thank_u_activity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        try{
            // finish() is reached only through onAdClosed. If the ad call throws, the error is
            // swallowed and the screen stays open.
            AdManager.showInterstitialEveryN(this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                   finish();
                }
            });
        }catch (Exception|OutOfMemoryError e){
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_thank_uactivity);
        if (AdDialogHelper.isNetworkConnecting(this)) {
            AdManager.showNativeInLayoutId(this, R.id.relAd_smallnativetemp);
        }

            findViewById(R.id.rate_line).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AdDialogHelper.isNetworkConnecting(Thank_u_activity.this)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens this app's store listing, built from the package name read at
                        // runtime.
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                        startActivity(intent);
                    } else {
                        Toast.makeText(Thank_u_activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();

                    }
                }
            });

            findViewById(R.id.share_line).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (AdDialogHelper.isNetworkConnecting(Thank_u_activity.this)) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String shareMessage = "\nLet me recommend you this application\n\n";
                        // The shared link uses a fixed package string, unlike the rate button,
                        // which reads the package name at runtime.
                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.Briderix.Photo.Frame.Collection.NaturephotoFrame" + "\n\n";
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        // The chooser lets the user pick any installed app that accepts plain
                        // text.
                        startActivity(Intent.createChooser(sharingIntent, "choose one"));

                    } else {
                        Toast.makeText(Thank_u_activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();

                    }

                }
            });

            findViewById(R.id.no_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes only this activity, and only after the counted interstitial reports
                    // that it has closed.
                    AdManager.showInterstitialByCount(Thank_u_activity.this, new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    });
                }
            });

            findViewById(R.id.yes_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // finishAffinity finishes this activity and every activity below it in the
                    // task that shares its affinity, leaving the app's stack.
                    finishAffinity();

                }
            });

    }
}
