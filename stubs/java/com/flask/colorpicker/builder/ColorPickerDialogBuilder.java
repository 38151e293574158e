// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker), which no registry here serves.
// Written from its callers (NATURE_Text_Activity's shadow colour dialog), not from the library.
// Role: builder of the picker dialog, with the library builder's calls.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private String title, positiveText, negativeText;
    private int initialColor = Color.WHITE;
    private int density = 10;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;
    private ColorPickerClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    /** The swatch grid looks the same for every wheel type. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        changedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /** The dialog: the swatch view, and the buttons that were given. */
    public AlertDialog build() {
        final ColorPickerView view = new ColorPickerView(context, density, initialColor, changedListener, selectedListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(view);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (positiveListener != null) {
                    // allColors here is a one-element array holding only the selected colour. The
                    // library's builder passes the colours of its initial-colour slots instead.
                    positiveListener.onClick(dialog, view.getSelectedColor(), new Integer[]{view.getSelectedColor()});
                }
            });
        }
        if (negativeText != null) builder.setNegativeButton(negativeText, negativeListener);
        return builder.create();
    }
}
