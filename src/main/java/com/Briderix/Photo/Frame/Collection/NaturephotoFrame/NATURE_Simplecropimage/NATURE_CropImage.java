/*
 * Expects AppState.pickedBitmap to be set before it starts and hands it to NATURE_CropView. On
 * Done it stores the crop in the static cropBitmap, then either returns a result or opens the flip
 * screen. Both Cancel and Done finish this activity.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Flip_activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import helpers.AppState;

/**
 * Crop screen: shows AppState.pickedBitmap under a crop rectangle and leaves the chosen part in
 * cropBitmap. With AppState.cropCode 101 it returns RESULT_OK to its caller; with 100 it goes on
 * to the flip screen with the "position" and "type" extras it was given.
 */
public class NATURE_CropImage extends Activity {
    /**
     * Static, so it outlives this activity; each Done replaces it, and Cancel leaves the previous
     * value in place.
     */
    public static Bitmap cropBitmap;
    private NATURE_CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nature_crop_image);
        // Nothing to crop: the screen closes at once with no result set, which the caller receives
        // as RESULT_CANCELED.
        if (AppState.pickedBitmap == null) {
            finish();
            return;
        }
        cropView = findViewById(R.id.crop_view);
        cropView.setBitmap(AppState.pickedBitmap);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before setResult and finish, so whoever handles the result already finds
                // the new crop.
                cropBitmap = cropView.getCroppedBitmap();
                // Any code other than 101, not only 100, takes the flip-screen path.
                if (AppState.cropCode == 101) {
                    setResult(RESULT_OK);
                } else {
                    Intent intent = new Intent(NATURE_CropImage.this, Flip_activity.class);
                    // A missing position becomes 0, and a missing type becomes null.
                    intent.putExtra("position", getIntent().getIntExtra("position", 0));
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                }
                finish();
            }
        });
    }
}
