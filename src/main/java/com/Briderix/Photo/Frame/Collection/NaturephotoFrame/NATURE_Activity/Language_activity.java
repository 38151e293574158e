/*
 * Language picker screen: each of six flag buttons swaps the large flag image and highlights
 * itself, while Next shows a counted interstitial and then opens AllFrame_Activity. A small native
 * ad is placed only when the network check passes. Back shows an interstitial and closes the
 * screen when that ad closes. A tap only changes images; no field or preference here keeps the
 * chosen language.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

public class Language_activity extends AppCompatActivity {
    /**
     * Large preview showing the flag of the last tapped button.
     */
    ImageView flagView;
    ImageView englishButton;
    ImageView otherButton;
    ImageView spanishButton;
    ImageView koreaButton;
    ImageView hindiButton;
    ImageView germanButton;

    /**
     * Puts all six buttons back to their unselected drawables; each handler calls this before
     * marking its own button, since the reverse order would erase the highlight.
     */
    private void resetFlagSelection() {
        englishButton.setImageResource(R.drawable.english_unseelect);
        hindiButton.setImageResource(R.drawable.hindi_unselect);
        spanishButton.setImageResource(R.drawable.spenish_btn);
        germanButton.setImageResource(R.drawable.german_unselect);
        koreaButton.setImageResource(R.drawable.korea_unselct);
        otherButton.setImageResource(R.drawable.other_unselect);
    }



    /**
     * Back does not call super, so the screen closes only in the ad callback; errors from the ad
     * call are ignored and leave the screen open.
     */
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_language);
        // Without a connection the native ad slot is left untouched.
        if (AdDialogHelper.isNetworkConnecting(this))
            AdManager.showNativeInLayoutId(this, R.id.relAd_smallnativetemp);

        flagView = findViewById(R.id.set_flag);
        englishButton = findViewById(R.id.enlish_btn);
        hindiButton = findViewById(R.id.hindi_btn);
        spanishButton = findViewById(R.id.spenish_btn);
        germanButton = findViewById(R.id.german_btn);
        koreaButton = findViewById(R.id.korea_btn);
        otherButton = findViewById(R.id.other_btn);


        // Every language handler follows the same order: set the big flag, reset all buttons, then
        // highlight the tapped one.
        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagView.setImageResource(R.drawable.english);
                resetFlagSelection();
                englishButton.setImageResource(R.drawable.english_select);

            }
        });

        hindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagView.setImageResource(R.drawable.india);
                resetFlagSelection();
                hindiButton.setImageResource(R.drawable.hindi_select);
            }
        });

        spanishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagView.setImageResource(R.drawable.spenish);
                resetFlagSelection();
                spanishButton.setImageResource(R.drawable.spenish_select);
            }
        });

        germanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagView.setImageResource(R.drawable.german);
                resetFlagSelection();
                germanButton.setImageResource(R.drawable.german_select);
            }
        });

        koreaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagView.setImageResource(R.drawable.korea);
                resetFlagSelection();
                koreaButton.setImageResource(R.drawable.korea_select);
            }
        });

        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagView.setImageResource(R.drawable.other);
                resetFlagSelection();
                otherButton.setImageResource(R.drawable.other_select);

            }
        });
        // Next uses the count-based interstitial, unlike back's every-N one; when the ad closes it
        // opens AllFrame_Activity and finishes, dropping this screen from the back stack.
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitialByCount(Language_activity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(Language_activity.this, AllFrame_Activity.class));
                        finish();
                    }
                });
            }
        });


    }
}
