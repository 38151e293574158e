/*
 * Shows no layout: onCreate opens AllFrame_Activity and finishes at once.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;

/**
 * Start screen the splash and the settings fall back to: it opens the home screen.
 */
public class NATURE_Start_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AllFrame_Activity.class));
        // Finishing takes this screen off the back stack, so back from the home screen does not
        // land on an empty activity.
        finish();
    }
}
