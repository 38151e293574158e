/*
 * Holds two rectangles in view pixels: image, where the bitmap is drawn fitted and centred, and
 * crop, which is kept inside image. onSizeChanged sets both from the bitmap, touches move or
 * resize crop, and getCroppedBitmap maps crop back into bitmap pixels. So setBitmap has to come
 * before layout, and layout before cropping.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Simplecropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop rectangle over it. Dragging inside the
 * rectangle moves it; dragging near one of its corners resizes it. The rectangle stays on the
 * picture and starts as the largest centred square.
 */
public class NATURE_CropView extends View {
    /**
     * Translucent black painted over the picture outside the crop rectangle.
     */
    private final Paint dim = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the picture is drawn and the crop rectangle, in view pixels. */
    private final RectF image = new RectF(), crop = new RectF();
    /** Touch distance to a corner that resizes, and the smallest side of the rectangle. */
    private final float handle;
    private Bitmap bitmap;
    /** -1 none, 0..3 the corner being dragged (top left, top right, bottom right, bottom left), 4 move. */
    private int mode = -1;
    private float lastX, lastY;

    public NATURE_CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp, so 72 px at density 3.
        handle = 24 * getResources().getDisplayMetrics().density;
        dim.setColor(0x99000000);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        border.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // image and crop are not set here but in onSizeChanged.
        requestLayout();
        invalidate();
    }

    /** The part of the picture inside the crop rectangle. */
    public Bitmap getCroppedBitmap() {
        // Converts view pixels to bitmap pixels: a 2000 px wide bitmap drawn 1000 px wide gives
        // scale 2, so a crop 100 px from image.left starts at x 200.
        float scale = bitmap.getWidth() / image.width();
        int x = Math.round((crop.left - image.left) * scale), y = Math.round((crop.top - image.top) * scale);
        // Clamping to what remains of the bitmap keeps rounding from reaching past its edge, and
        // the size is always at least 1.
        int w = Math.min(Math.round(crop.width() * scale), bitmap.getWidth() - x);
        int h = Math.min(Math.round(crop.height() * scale), bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, Math.max(w, 1), Math.max(h, 1));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (bitmap == null) return;
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
        // Fit-centre: a 2000 by 1000 bitmap in a 1080 by 1500 view gets scale 0.54 and is drawn
        // 1080 by 540 from y 480.
        image.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        float side = Math.min(iw, ih);
        // The largest centred square; in that example its side is 540, spanning x 270 to 810 and y
        // 480 to 1020.
        crop.set(image.centerX() - side / 2, image.centerY() - side / 2, image.centerX() + side / 2, image.centerY() + side / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, image, null);
        // Four bands around the rectangle inside the picture: top and bottom span the full width,
        // left and right only the rectangle's height, so no area is darkened twice.
        canvas.drawRect(image.left, image.top, image.right, crop.top, dim);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, dim);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, dim);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, dim);
        canvas.drawRect(crop, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = {crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom};
                // A touch inside the rectangle means move, but the corner test then overrides it,
                // so a corner within reach wins even inside; when several corners are within
                // reach, the last one checked wins.
                mode = crop.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= handle) mode = i;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (mode == 4) {
                    // The shift is clamped so the rectangle stops at the picture's edge: with 10
                    // px left to the right edge, a 30 px drag moves it 10.
                    dx = Math.max(image.left - crop.left, Math.min(image.right - crop.right, dx));
                    dy = Math.max(image.top - crop.top, Math.min(image.bottom - crop.bottom, dy));
                    crop.offset(dx, dy);
                } else if (mode >= 0) {
                    // Each dragged edge stays within the picture and at least handle away from the
                    // opposite edge, so the rectangle never gets narrower or shorter than handle.
                    if (mode == 0 || mode == 3) crop.left = Math.max(image.left, Math.min(crop.right - handle, crop.left + dx));
                    if (mode == 1 || mode == 2) crop.right = Math.min(image.right, Math.max(crop.left + handle, crop.right + dx));
                    if (mode == 0 || mode == 1) crop.top = Math.max(image.top, Math.min(crop.bottom - handle, crop.top + dy));
                    if (mode == 2 || mode == 3) crop.bottom = Math.min(image.bottom, Math.max(crop.top + handle, crop.bottom + dy));
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action, a second finger included, end the drag.
                mode = -1;
                break;
        }
        // Stored after every event, the down included, so the first move measures from the touch
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
