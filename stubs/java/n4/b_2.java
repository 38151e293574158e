// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker), which no registry here serves.
// Written from its callers (NATURE_Text_Activity's shadow colour dialog), not from the library.
// Role: builder of the picker dialog: t = with, p = title, h = initial colour, s = wheel type,
// d = density, m / n = changed / selected listeners, o / l = positive / negative button, c = build.
package n4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.flask.colorpicker.ColorPickerView;

import m4.c_2;
import m4.d_2;

public class b_2 {
    private final Context context;
    private String title, positiveText, negativeText;
    private int initialColor = Color.WHITE;
    private int density = 10;
    private c_2 changedListener;
    private d_2 selectedListener;
    private a_2 positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 t(Context context) {
        return new b_2(context);
    }

    public b_2 p(String title) {
        this.title = title;
        return this;
    }

    public b_2 h(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    /** The swatch grid looks the same for every wheel type. */
    public b_2 s(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public b_2 d(int density) {
        this.density = density;
        return this;
    }

    public b_2 m(c_2 listener) {
        changedListener = listener;
        return this;
    }

    public b_2 n(d_2 listener) {
        selectedListener = listener;
        return this;
    }

    public b_2 o(String text, a_2 listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public b_2 l(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /** The dialog: the swatch view, and the buttons that were given. */
    public AlertDialog c() {
        final ColorPickerView view = new ColorPickerView(context, density, initialColor, changedListener, selectedListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(view);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (positiveListener != null) {
                    positiveListener.a(dialog, view.getSelectedColor(), new Integer[]{view.getSelectedColor()});
                }
            });
        }
        if (negativeText != null) builder.setNegativeButton(negativeText, negativeListener);
        return builder.create();
    }
}
