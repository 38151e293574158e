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

import common.PhotoPath;

/**
 * Flips or rotates NATURE_CropImage.croppedBitmap. The flipped result goes to NATURE_Edit_Activity
 * through PhotoPath.editBitmap.
 */
public class Flip_activity extends AppCompatActivity {

    // When true, the next tap flips; otherwise it restores the original
    private boolean horizontallyFlipped = true;
    private boolean verticallyFlipped = true;

    /**
     * Static, so it keeps its value across instances of this screen until a flip replaces it.
     */
    public static Bitmap flippedBitmap;

    private String type;

    ImageView flipImage,doneIcon;

    private Bitmap resultBitmap;
    private Bitmap originalBitmap;
    private int position;

    RelativeLayout horiFlipButton,vertFlipButton,leftFlipButton,rightFlipButton;

    ImageView horiIcon,vertIcon,leftIcon,rightIcon;

    TextView horiLabel,vertLabel,leftLabel,rightLabel;




    /**
     * Rotation is applied only to the ImageView. It never changes flippedBitmap, so the image
     * handed on carries no rotation.
     */
    int rotation=0;
    /**
     * Clears the highlight from all four buttons. Each click handler then highlights its own
     * button.
     */
    private void resetFlipSelection()
    {
        horiIcon.setImageResource(R.drawable.ic_vertical_un);
        vertIcon.setImageResource(R.drawable.ic_horizontal_un);
        leftIcon.setImageResource(R.drawable.ic_left_unselect);
        rightIcon.setImageResource(R.drawable.ic_right);

        horiLabel.setTextColor(getResources().getColor(R.color.grey));
        vertLabel.setTextColor(getResources().getColor(R.color.grey));
        leftLabel.setTextColor(getResources().getColor(R.color.grey));
        rightLabel.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Always flips the bitmap passed in, not the last result, so horizontal and vertical flips
     * never combine. Example: H gives a mirror, H again gives the original, and V then gives the
     * original upside down. V's own flag is unaffected by H.
     */
    private Bitmap flipHorizontal(Bitmap bitmap)
    {
        if(horizontallyFlipped)
        {
            Matrix matrix = new Matrix();

            //Horizontal Flip
            matrix.preScale(-1.0f, 1.0f);

            // This builds a new bitmap on every flip. With filter set to true the transform is
            // smoothed, though a pure mirror moves pixels without resampling.
            resultBitmap = Bitmap.createBitmap(bitmap ,0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            horizontallyFlipped = false;
        }
        else
        {
            horizontallyFlipped = true;
            // Returns the input instance itself, not a copy, so the static and PhotoPath then
            // point at the cropped bitmap.
            resultBitmap = bitmap;
        }
        return resultBitmap;
    }

    private Bitmap flipVertical(Bitmap bitmap)
    {
        if(verticallyFlipped)
        {
            Matrix matrix = new Matrix();

            //Vertical Flip
            matrix.preScale(1.0f, -1.0f);

            resultBitmap = Bitmap.createBitmap(bitmap ,0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            verticallyFlipped = false;
        }
        else
        {
            verticallyFlipped = true;
            resultBitmap = bitmap;
        }
        return resultBitmap;

    }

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

        type = getIntent().getStringExtra("type");
        // Defaults to 1 when the extra is missing. It is passed on unchanged to the edit screen.
        position = getIntent().getIntExtra("position", 1);

        flipImage = findViewById(R.id.flip_image);
        doneIcon = findViewById(R.id.done_icon);

        originalBitmap = NATURE_CropImage.croppedBitmap;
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

                // Both rotate buttons add 90, so the view angle only grows: 90, 180, 270, 360, and
                // so on.
                rotation+=90;
                flipImage.setRotation(rotation);
            }
        });

        rightFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetFlipSelection();
                rightIcon.setImageResource(R.drawable.ic_right_selct);
                rightLabel.setTextColor(getResources().getColor(R.color.select));

                rotation+=90;
                flipImage.setRotation(rotation);
            }
        });

        horiFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetFlipSelection();

                horiIcon.setImageResource(R.drawable.ic_horizontal);
                horiLabel.setTextColor(getResources().getColor(R.color.select));

                flippedBitmap = flipHorizontal(originalBitmap);
                flipImage.setImageBitmap(flippedBitmap);

                PhotoPath.editBitmap = flippedBitmap;
            }
        });

        vertFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetFlipSelection();

                vertIcon.setImageResource(R.drawable.ic_vertical);
                vertLabel.setTextColor(getResources().getColor(R.color.select));

                flippedBitmap = flipVertical(originalBitmap);
                flipImage.setImageBitmap(flippedBitmap);

                PhotoPath.editBitmap = flippedBitmap;
            }
        });

        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no flip was tapped on this visit, this passes null, or whatever an earlier
                // visit left in the static.
                PhotoPath.editBitmap = flippedBitmap;

                // The edit screen starts only from the ad-close callback. This activity stays on
                // the back stack.
                AdManager.showInterstitialByCount(Flip_activity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(Flip_activity.this, NATURE_Edit_Activity.class);
                        intent.putExtra("position",position);
                        intent.putExtra("type",type);
                        startActivity(intent);
                    }
                });


            }
        });

    }
}
