// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker), which no registry here serves.
// Written from its callers (NATURE_Text_Activity's shadow colour dialog), not from the library.
// Role: the picker's colour view, here a grid of swatches: one column per hue (density columns),
// rows from pale to dark, and a last row of greys from white to black. A touch picks the swatch
// under the finger. The grid looks the same for both wheel types.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * This stub draws a fixed grid of opaque swatches and has no lightness or alpha step, so every
 * colour it reports is one of those swatches. The library's view draws a colour wheel, which its
 * separate lightness and alpha sliders adjust.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    /** Saturation and value of the colour rows; a row of greys follows them. */
    private static final float[][] ROWS = {{0.35f, 1f}, {0.7f, 1f}, {1f, 1f}, {1f, 0.7f}, {1f, 0.4f}};
    private final int columns;
    private final int[] colors;
    private final OnColorChangedListener changedListener;
    private final OnColorSelectedListener selectedListener;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor;

    public ColorPickerView(Context context, int density, int initialColor, OnColorChangedListener changedListener, OnColorSelectedListener selectedListener) {
        super(context);
        this.columns = Math.max(2, density);
        this.changedListener = changedListener;
        this.selectedListener = selectedListener;
        this.selectedColor = initialColor;
        colors = new int[columns * (ROWS.length + 1)];
        for (int c = 0; c < columns; c++) {
            for (int r = 0; r < ROWS.length; r++) {
                colors[r * columns + c] = Color.HSVToColor(new float[]{360f * c / columns, ROWS[r][0], ROWS[r][1]});
            }
            int grey = Math.round(255f * (columns - 1 - c) / (columns - 1));
            colors[ROWS.length * columns + c] = Color.rgb(grey, grey, grey);
        }
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (300 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width / columns * (colors.length / columns));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / columns;
        for (int i = 0; i < colors.length; i++) {
            float cx = (i % columns + 0.5f) * cell, cy = (i / columns + 0.5f) * cell;
            fill.setColor(colors[i]);
            canvas.drawCircle(cx, cy, cell * 0.42f, fill);
            if (colors[i] == selectedColor) {
                outline.setColor(Color.luminance(colors[i]) > 0.5f ? Color.BLACK : Color.WHITE);
                canvas.drawCircle(cx, cy, cell * 0.3f, outline);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = (float) getWidth() / columns;
        int column = (int) (event.getX() / cell), row = (int) (event.getY() / cell);
        if (cell > 0 && column >= 0 && column < columns && row >= 0 && row < colors.length / columns) {
            int color = colors[row * columns + column];
            if (color != selectedColor) {
                selectedColor = color;
                if (changedListener != null) changedListener.onColorChanged(color);
                invalidate();
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && selectedListener != null) {
            selectedListener.onColorSelected(selectedColor);
        }
        return true;
    }
}
