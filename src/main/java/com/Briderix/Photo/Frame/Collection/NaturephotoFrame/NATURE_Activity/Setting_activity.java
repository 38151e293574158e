/*
 * Settings screen with four rows that each hand off to another app. The rows open the privacy
 * policy URL, share a store link as plain text, open the developer's store page, and open this
 * app's store page. Every row first checks connectivity and shows a toast instead when it fails. A
 * native ad appears only when AppConfig.settingActivity is "1" and the network check passes. Back
 * shows an interstitial and then starts NATURE_Start_Activity.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import appsettings.AppConfig;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

public class Setting_activity extends AppCompatActivity {


    LinearLayout privacyButton,shareButton,moreAppsButton,rateButton;


    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialEveryN(this,new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {

                    // finish is not called, so this screen stays on the back stack beneath the
                    // start screen.
                    Intent intent = new Intent(Setting_activity.this, NATURE_Start_Activity.class);
                    startActivity(intent);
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
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);

        // The flag is compared as a string: any value other than "1" leaves this screen without a
        // native ad.
        if (AppConfig.settingActivity.equals("1")) {
            if (AdDialogHelper.isNetworkConnecting(this)) {
                AdManager.showNativeInLayoutId(this,R.id.relAd_smallnativetemp);
            }
        }

        privacyButton = findViewById(R.id.privacy_btn);
        shareButton = findViewById(R.id.share_app);
        moreAppsButton = findViewById(R.id.more_app);
        rateButton = findViewById(R.id.rate_app);

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (AdDialogHelper.isNetworkConnecting(Setting_activity.this)) {

                        // When the URL is null nothing opens and no message is shown. Any
                        // exception, such as no browser to handle the view intent, is caught and
                        // logged.
                        if (AdPrefs.getPrivacyUrl() != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AdPrefs.getPrivacyUrl()));
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(Setting_activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex){
                    Log.e("#eeee",ex.getMessage());
                }





            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdDialogHelper.isNetworkConnecting(Setting_activity.this)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    // Example: the shared text is the recommendation line, a blank line, then the
                    // store details link built from this package literal, followed by two
                    // newlines.
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.Briderix.Photo.Frame.Collection.NaturephotoFrame" + "\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // The chooser lets the user pick the sharing app each time, even if one was
                    // set as default.
                    startActivity(Intent.createChooser(intent, "choose one"));

                } else {
                    Toast.makeText(Setting_activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdDialogHelper.isNetworkConnecting(Setting_activity.this)) {
                    // The value from AdPrefs.getPublicationUrl() is inserted as the id query
                    // parameter without encoding. Example: a value X gives
                    // ...developer?id=X&hl=en.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + AdPrefs.getPublicationUrl() + "&hl=en");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdDialogHelper.isNetworkConnecting(Setting_activity.this)) {

                    final Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    // Unlike the share row, the package here comes from the running app's
                    // getPackageName(). No ActivityNotFoundException handling surrounds this
                    // startActivity.
                    rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    startActivity(rateIntent);
                } else {
                    Toast.makeText(Setting_activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
