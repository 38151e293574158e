/*
 * Lets the user flip and rotate the cropped photo before it goes to the editor. onCreate takes
 * NATURE_CropImage.cropBitmap as the starting image. Each of the four buttons marks itself
 * selected and replaces flippedBitmap with a transformed copy of it. Done writes the result back
 * to cropBitmap and, once the ad closes, opens NATURE_Edit_Activity with the frame and image type
 * extras.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Simplecropimage.NATURE_CropImage;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import appsettings.AppConfig;

/**
 * Flips or rotates NATURE_CropImage.cropBitmap. The result goes to NATURE_Edit_Activity through
 * NATURE_CropImage.cropBitmap, which the editor shows under the frame chosen before the crop.
 */
public class Flip_activity extends AppCompatActivity {

    /**
     * The photo as flipped and rotated so far; it starts as the cropped photo.
     */
    public static Bitmap flippedBitmap;

    /**
     * The "type" extra; "offline" picks the bundled frame when the editor is opened.
     */
    private String type;

    ImageView flipImage,doneIcon;

    /**
     * The photo as it was when this screen opened, never changed by the buttons.
     */
    private Bitmap originalBitmap;

    RelativeLayout horiFlipButton,vertFlipButton,leftFlipButton,rightFlipButton;

    ImageView horiIcon,vertIcon,leftIcon,rightIcon;

    TextView horiLabel,vertLabel,leftLabel,rightLabel;




    /**
     * Greys out all four icons and labels so that only the button tapped next appears selected.
     */
    private void resetFlipSelection()
    {
        horiIcon.setImageResource(R.drawable.ic_horizontal_un);
        vertIcon.setImageResource(R.drawable.ic_vertical_un);
        leftIcon.setImageResource(R.drawable.ic_left_unselect);
        rightIcon.setImageResource(R.drawable.ic_right);

        horiLabel.setTextColor(getResources().getColor(R.color.grey));
        vertLabel.setTextColor(getResources().getColor(R.color.grey));
        leftLabel.setTextColor(getResources().getColor(R.color.grey));
        rightLabel.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Each step transforms the last result, so flips and turns combine: H then V gives the photo
     * turned 180 degrees, and H twice gives it back.
     */
    private Bitmap transform(Bitmap bitmap, float scaleX, float scaleY, float degrees)
    {
        // Scale is applied before rotation. A scale of -1 on X mirrors left to right, and -1 on Y
        // mirrors top to bottom.
        Matrix matrix = new Matrix();
        matrix.preScale(scaleX, scaleY);
        matrix.postRotate(degrees);
        // createBitmap returns a new bitmap sized to the transformed bounds with filtering on. A
        // 90 degree turn swaps the sides, so 800x600 becomes 600x800.
        return Bitmap.createBitmap(bitmap ,0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Back closes the screen only from the interstitial's close callback; an exception or
     * OutOfMemoryError there is swallowed and the screen stays.
     */
    @Override
    public void onBackPressed() {
        try {

            AdManager.showInterstitialEveryN(Flip_activity.this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    finish();

                }
            });

        }catch (Exception | OutOfMemoryError e)
        {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_flip);

        // Unlike the filter screen, no AppConfig flag is checked here; the native ad depends only
        // on the network check.
        if (AdDialogHelper.isNetworkConnecting(Flip_activity.this))
        {
            AdManager.showNativeInLayoutId(
                    this,
                    R.id.relAd_smallnativetemp
            );
        }

        horiIcon = findViewById(R.id.i1);
        vertIcon = findViewById(R.id.i2);
        leftIcon = findViewById(R.id.i3);
        rightIcon = findViewById(R.id.i4);

        horiLabel = findViewById(R.id.t1);
        vertLabel = findViewById(R.id.t2);
        leftLabel = findViewById(R.id.t3);
        rightLabel = findViewById(R.id.t4);

        // May be null when the extra is missing; the comparison in the done handler puts the
        // literal first, so null just selects the online frame.
        type = getIntent().getStringExtra("type");

        flipImage = findViewById(R.id.flip_image);
        doneIcon = findViewById(R.id.done_icon);

        originalBitmap = NATURE_CropImage.cropBitmap;
        // Both fields start as the same bitmap; only flippedBitmap is replaced as the buttons are
        // tapped.
        flippedBitmap = originalBitmap;
        flipImage.setImageBitmap(originalBitmap);

        horiFlipButton = findViewById(R.id.flip_hori);
        vertFlipButton = findViewById(R.id.vertical_flip);
        leftFlipButton = findViewById(R.id.left_flip);
        rightFlipButton = findViewById(R.id.right_flip);

        leftFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetFlipSelection();

                leftIcon.setImageResource(R.drawable.ic_left);
                leftLabel.setTextColor(getResources().getColor(R.color.select));

                // A negative angle turns the photo counterclockwise, the opposite of the right
                // button's 90.
                flippedBitmap = transform(flippedBitmap, 1.0f, 1.0f, -90);
                flipImage.setImageBitmap(flippedBitmap);
            }
        });

        rightFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetFlipSelection();
                rightIcon.setImageResource(R.drawable.ic_right_selct);
                rightLabel.setTextColor(getResources().getColor(R.color.select));

                // Positive 90 turns clockwise, so one left tap and one right tap give back the
                // original orientation.
                flippedBitmap = transform(flippedBitmap, 1.0f, 1.0f, 90);
                flipImage.setImageBitmap(flippedBitmap);
            }
        });

        horiFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetFlipSelection();

                horiIcon.setImageResource(R.drawable.ic_horizontal);
                horiLabel.setTextColor(getResources().getColor(R.color.select));

                // Mirrors left to right with no rotation.
                flippedBitmap = transform(flippedBitmap, -1.0f, 1.0f, 0);
                flipImage.setImageBitmap(flippedBitmap);
            }
        });

        vertFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetFlipSelection();

                vertIcon.setImageResource(R.drawable.ic_vertical);
                vertLabel.setTextColor(getResources().getColor(R.color.select));

                // Mirrors top to bottom with no rotation.
                flippedBitmap = transform(flippedBitmap, 1.0f, -1.0f, 0);
                flipImage.setImageBitmap(flippedBitmap);
            }
        });

        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result is stored before the ad is shown, so the editor gets it whenever the
                // ad callback opens it.
                NATURE_CropImage.cropBitmap = flippedBitmap;

                AdManager.showInterstitialByCount(Flip_activity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        // This screen is not finished here, so going back from the editor returns
                        // to it.
                        Intent intent = new Intent(Flip_activity.this, NATURE_Edit_Activity.class);
                        // The frame chosen before the crop: a bundled one (AppState.offlineImagePath)
                        // or the online one the frame list saved (AppConfig.savedImageUri).
                        intent.putExtra("frame", "offline".equals(type) ? "OFFLINE" : String.valueOf(AppConfig.savedImageUri));
                        intent.putExtra("image_type", "PhotoFrame");
                        startActivity(intent);
                    }
                });


            }
        });

    }
}
