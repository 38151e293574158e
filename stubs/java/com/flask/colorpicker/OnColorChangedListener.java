// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker), which no registry here serves.
// Written from its callers (NATURE_Text_Activity's shadow colour dialog), not from the library.
// Role: listener told of every colour the user moves onto in the picker.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
