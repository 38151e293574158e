/*
 * Decodes the saved file at full size on the main thread and shows it; the back control only
 * finishes this activity, returning to whatever opened it.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import photo.PhotoPath;

/**
 * Shows the picture the filter screen saved, read back from PhotoPath.savedImagePath.
 */
public class NATURE_Save_PreViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nature_save_preview);
        ImageView preview = findViewById(R.id.preview_img);
        // decodeFile returns null for a missing or unreadable file, which leaves the preview
        // empty.
        preview.setImageBitmap(BitmapFactory.decodeFile(PhotoPath.savedImagePath));
        findViewById(R.id.preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
