/*
 * Lists every file in the app's Pictures folder, sorts the files newest first by modification
 * time, and shows them in a GridView, one ImageView per file, with Glide loading each one. The
 * folder is read once in onCreate, so pictures saved later appear only when the screen is opened
 * again.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The pictures the app saved to Pictures/<app name>/, newest first.
 */
public class MyImageCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));
        // listFiles gives null when the folder does not exist; that case becomes an empty list and
        // an empty grid. No file type is filtered out.
        File[] files = folder.listFiles();
        ArrayList<File> pictures = new ArrayList<>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
        // Comparing b before a sorts by descending lastModified.
        Collections.sort(pictures, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        GridView grid = findViewById(R.id.creation_grid);
        // The layout resource is 0 because getView below builds its own views and never inflates
        // one.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView picture = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                picture.setAdjustViewBounds(true);
                Glide.with(MyImageCreationActivity.this).load(getItem(position)).into(picture);
                return picture;
            }
        });
    }
}
