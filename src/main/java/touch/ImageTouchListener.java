/*
 * Keeps its own Matrix across gestures. Each ACTION_DOWN reloads it from the view, and each move
 * post-multiplies the change since the last event and pushes the result back with setImageMatrix.
 */
package touch;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the picture inside an ImageView: one finger drags it, two fingers zoom and rotate it about
 * their midpoint. It works on the view's image matrix, switching the view to ScaleType.MATRIX on
 * the first touch without moving the picture from where the old scale type showed it.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    /**
     * Hold the previous event's focus point, finger distance and finger angle, so each move
     * applies only the change from these.
     */
    private float lastX, lastY, lastDistance, lastAngle;
    /** Set when the fingers change: the next move only records where they are. */
    private boolean fresh;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                takeOver(view);
                lastX = event.getX();
                lastY = event.getY();
                fresh = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger joins or leaves, the focus switches between one finger and the
                // midpoint of two. Example: a finger at (100,100) and a second landing at
                // (300,100) move the focus to (200,100); without this flag the next move would
                // shift the picture 100 pixels.
                fresh = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean twoFingers = event.getPointerCount() > 1;
                float x = twoFingers ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
                float y = twoFingers ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
                // With one finger, dx and dy are 0, so distance is 0. When more than two fingers
                // are down, only pointers 0 and 1 are used.
                float dx = twoFingers ? event.getX(1) - event.getX(0) : 0, dy = twoFingers ? event.getY(1) - event.getY(0) : 0;
                float distance = (float) Math.hypot(dx, dy);
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (!fresh) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    // lastDistance is 0 after a one-finger move or when two fingers touch the same
                    // point, and this test keeps the scale from dividing by zero.
                    if (twoFingers && lastDistance > 0) {
                        // Example: fingers 100 pixels apart that move to 150 apart scale the
                        // picture by 1.5 about their midpoint.
                        matrix.postScale(distance / lastDistance, distance / lastDistance, x, y);
                        // A turn that crosses ±180 degrees, say from 179 to -179, gives a rotation
                        // of -358, which draws the same as +2.
                        matrix.postRotate(angle - lastAngle, x, y);
                    }
                    view.setImageMatrix(matrix);
                }
                fresh = false;
                lastX = x;
                lastY = y;
                lastDistance = distance;
                lastAngle = angle;
                return true;
            default:
                return true;
        }
    }

    /** Starts from the matrix the view draws with now, then lets that matrix drive the view. */
    private void takeOver(ImageView view) {
        if (view.getScaleType() == ImageView.ScaleType.MATRIX) {
            matrix.set(view.getImageMatrix());
            return;
        }
        Drawable drawable = view.getDrawable();
        // The rebuilt mapping runs from the drawable's own size to the view's area inside its
        // padding, so the picture stays exactly where the stretch put it.
        if (view.getScaleType() == ImageView.ScaleType.FIT_XY && drawable != null && drawable.getIntrinsicWidth() > 0) {
            // FIT_XY stretches through the drawable's bounds, not through a matrix.
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                            view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()),
                    Matrix.ScaleToFit.FILL);
        } else {
            // For scale types that draw through a matrix, getImageMatrix returns that matrix, so
            // the picture keeps its place when MATRIX takes over.
            matrix.set(view.getImageMatrix());
        }
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
    }
}
