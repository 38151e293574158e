/*
 * Keeps a list of stickers, each a bitmap with its own Matrix, draws them in list order, and then
 * draws the edited sticker's border and handles. ACTION_DOWN picks a mode (a handle or a drag) and
 * a sticker. MOVE events post a translate, scale or rotate onto that sticker's matrix, with
 * scaling and rotation about its centre. UP completes a removal. lastX and lastY carry the
 * previous touch point from one event to the next.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_CustomSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer of the sticker/text screen that holds the stickers. Each sticker is a bitmap drawn through
 * its own matrix. The sticker in edit mode (the newest or the last touched) shows a border and
 * three handles: remove (top left, tap), rotate (top right, drag) and zoom (bottom right, drag);
 * dragging the sticker itself moves it. A touch that hits no sticker is left to the views below.
 */
public class NATURE_StickerLayout extends FrameLayout {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ROTATE = 3, REMOVE = 4;
    /**
     * The list order is the drawing order, so the last sticker is on top; touches search from the
     * end, so the topmost sticker under the finger wins.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Side of a handle in pixels; also the smallest size a sticker can be zoomed down to. */
    private final float handle;
    private Bitmap zoomIcon, rotateIcon, removeIcon;
    /**
     * Null when no sticker shows handles; MOVE events then change nothing.
     */
    private Sticker editing;
    private int mode;
    private float lastX, lastY;

    private static final class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Top-left, top-right, bottom-right, bottom-left corners and the centre, in view pixels. */
        float[] points() {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] p = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
            matrix.mapPoints(p);
            return p;
        }

        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            float[] p = {x, y};
            // A matrix that cannot be inverted, such as one with zero scale, counts as a miss.
            // Mapping the touch back into bitmap space keeps the test right for rotated and scaled
            // stickers.
            if (!matrix.invert(inverse)) return false;
            inverse.mapPoints(p);
            return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
        }
    }

    public NATURE_StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the stickers and handles would
        // never be drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // 28 dp, for example 84 px at density 3.
        handle = 28 * density;
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(1.5f * density);
        border.setColor(Color.WHITE);
    }

    public void setZoomRes(int resId) {
        // Until an icon is set its handle is not drawn, but handleAt still reacts to touches at
        // that corner.
        zoomIcon = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setRotateRes(int resId) {
        rotateIcon = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setRemoveRes(int resId) {
        removeIcon = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    /**
     * Adds a sticker centred in the layout, shrunk to at most 60% of its width and height, and puts
     * it in edit mode. Null (a sticker that could not be downloaded) is ignored.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        Sticker sticker = new Sticker(bitmap);
        float w = getWidth(), h = getHeight();
        // Before the first layout the size is 0, so the sticker keeps an identity matrix: natural
        // size at the top-left corner.
        if (w > 0 && h > 0) {
            // The sticker is never enlarged. Example: a 1000 by 500 bitmap in a 1080 by 1920
            // layout gets scale min(1, 0.648, 2.304) = 0.648, so it is 648 by 324 and placed at
            // 216, 798.
            float scale = Math.min(1f, Math.min(0.6f * w / bitmap.getWidth(), 0.6f * h / bitmap.getHeight()));
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((w - scale * bitmap.getWidth()) / 2, (h - scale * bitmap.getHeight()) / 2);
        }
        stickers.add(sticker);
        editing = sticker;
        invalidate();
    }

    /** Takes every sticker out of edit mode, so a capture of the screen shows no handles. */
    public void getPreview() {
        editing = null;
        mode = NONE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint);
        }
        if (editing == null) return;
        float[] p = editing.points();
        // i steps 0, 2, 4, 6 over the four corners; the modulo joins the last corner back to the
        // first, and the centre in p[8], p[9] is skipped.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], border);
        }
        drawHandle(canvas, removeIcon, p[0], p[1]);
        drawHandle(canvas, rotateIcon, p[2], p[3]);
        drawHandle(canvas, zoomIcon, p[4], p[5]);
    }

    private void drawHandle(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon == null) return;
        float r = handle / 2;
        canvas.drawBitmap(icon, null, new RectF(x - r, y - r, x + r, y + r), paint);
    }

    /** Which handle of the sticker in edit mode is at (x, y), or NONE. */
    private int handleAt(float x, float y) {
        if (editing == null) return NONE;
        float[] p = editing.points();
        // The reach is the full handle side, twice the drawn icon's radius, so the touch area is
        // larger than the icon. Remove is tested first and wins where the handles of a tiny
        // sticker overlap.
        if (Math.hypot(x - p[0], y - p[1]) <= handle) return REMOVE;
        if (Math.hypot(x - p[2], y - p[3]) <= handle) return ROTATE;
        if (Math.hypot(x - p[4], y - p[5]) <= handle) return ZOOM;
        return NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are checked before stickers, so a handle lying over another sticker
                // still grabs the edited one.
                mode = handleAt(x, y);
                if (mode == NONE) {
                    Sticker hit = null;
                    for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                        if (stickers.get(i).contains(x, y)) hit = stickers.get(i);
                    }
                    // Returning false leaves the gesture unhandled here, so none of its later
                    // events reach this layout.
                    if (hit == null) return false;
                    // Moving the hit sticker to the end brings it to the front for drawing and for
                    // later hit tests.
                    stickers.remove(hit);
                    stickers.add(hit);
                    editing = hit;
                    mode = DRAG;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (editing == null) break;
                float[] p = editing.points();
                // The centre is read before this event's change and serves as the pivot for zoom
                // and rotate, so the sticker grows and turns about its own middle.
                float cx = p[8], cy = p[9];
                if (mode == DRAG) {
                    editing.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    // k is the ratio of the finger's distances from the centre: 100 px at the last
                    // event and 120 px now gives 1.2. A last distance of zero gives 1.
                    float k = before > 0 ? (float) Math.hypot(x - cx, y - cy) / before : 1;
                    float size = editing.matrix.mapRadius(Math.max(editing.bitmap.getWidth(), editing.bitmap.getHeight()));
                    // The longest side's current on-screen size is checked first; a step that
                    // would take it below the handle size is dropped, for example 100 px times 0.8
                    // against 84 px. Growth has no limit.
                    if (size * k >= handle) editing.matrix.postScale(k, k, cx, cy);
                } else if (mode == ROTATE) {
                    // The change in the finger's angle around the centre since the last event.
                    // When atan2 wraps across ±π the difference is close to 360 degrees, which
                    // draws the same as the small turn.
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    editing.matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A removal needs the finger to lift while still on the remove handle, so sliding
                // off cancels it.
                if (mode == REMOVE && handleAt(x, y) == REMOVE) {
                    stickers.remove(editing);
                    editing = null;
                    invalidate();
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Updated after every event, the down included, so the first MOVE measures from the touch
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
