// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker), which no registry here serves.
// Written from its callers (NATURE_Text_Activity's shadow colour dialog), not from the library.
// Role: the positive button's listener; gets the picked colour and every colour of the dialog.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int color, Integer[] allColors);
}
