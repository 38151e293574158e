/*
 * Privacy screen that loads the policy page from AdPrefs into a WebView and holds the user until
 * the policy is accepted. Ticking the check box, or pressing Next while it is ticked, shows a
 * count-based interstitial. When that ad closes, it starts PermissionActivity and finishes this
 * screen. After each page load, a script passes the page's body text to the ContentBridge object
 * registered as INTERFACE. Back goes through the interstitial and finishes from its callback.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

public class Privacy_activity extends AppCompatActivity {

    CheckBox privacyCheck;
    TextView nextButton;

    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialEveryN(this,new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    Privacy_activity.this.finish();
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
        // FEATURE_NO_TITLE must precede setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy);

        if (AdDialogHelper.isNetworkConnecting(this)) {
            AdManager.showNativeInLayoutId(this,R.id.relAd_smallnativetemp);
        }

        WebView webView = findViewById(R.id.webView);
        TextView titleView = findViewById(R.id.contentView);

        // JavaScript must be enabled for the injected javascript: URL in onPageFinished to run.
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes the bridge to page script as window.INTERFACE, the name the onPageFinished
        // script calls.
        webView.addJavascriptInterface(new ContentBridge(titleView), "INTERFACE");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG", " ==> " + url);
                view.loadUrl(url);
                return true;
            }
        });

        // A WebView holds one client at a time. This call replaces the client set just above, so
        // this one is in effect after onCreate.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires after every finished load, including pages reached from links, and sends
                // the text of the first body element to processContent on the bridge.
                view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
            }
        });


        // Loaded only after the client is set, so onPageFinished runs for this first page too.
        webView.loadUrl(AdPrefs.getPrivacyUrl());
        privacyCheck = findViewById(R.id.check_privcy);
        nextButton = findViewById(R.id.next_btn);

        // Ticking the box is enough to move on; Next is not needed. Unticking it shows a reminder
        // and nothing else.
        privacyCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyCheck.isChecked()){
                    AdManager.showInterstitialByCount(Privacy_activity.this, new AdManager
                            .AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(Privacy_activity.this,PermissionActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    });
                }else {
                    Toast.makeText(Privacy_activity.this,"Please check Privacy policy...",Toast.LENGTH_SHORT).show();
                }

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like the check box, Next advances only once the policy is accepted, and it
                // finishes this screen, so back from the permission screen does not return here.
                if (!privacyCheck.isChecked()) {
                    Toast.makeText(Privacy_activity.this,"Please check Privacy policy...",Toast.LENGTH_SHORT).show();
                    return;
                }
                AdManager.showInterstitialByCount(Privacy_activity.this, new AdManager
                        .AdCloseCallback() {
                    @Override
                    public void onAdClosed() {

                        startActivity(new Intent(Privacy_activity.this, PermissionActivity.class));
                        finish();

                    }
                });
            }
        });
    }
    /**
     * An inner, non-static class: besides the TextView it keeps an implicit reference to this
     * activity for as long as the WebView holds it.
     */
    class ContentBridge {

        private TextView titleView;
        public ContentBridge(TextView titleView) {
            this.titleView = titleView;
        }



    }

}
