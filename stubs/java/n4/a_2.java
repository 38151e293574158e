// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker), which no registry here serves.
// Written from its callers (NATURE_Text_Activity's shadow colour dialog), not from the library.
// Role: the positive button's listener; gets the picked colour and every colour of the dialog.
package n4;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int color, Integer[] allColors);
}
