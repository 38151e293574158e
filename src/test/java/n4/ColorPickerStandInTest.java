package n4;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerStandInTest {
    private static ColorPickerView find(View v) {
        if (v instanceof ColorPickerView) return (ColorPickerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ColorPickerView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pickedSwatchReachesTheListenersAndOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> changed = new ArrayList<>(), selected = new ArrayList<>(), ok = new ArrayList<>();
        AlertDialog dialog = b_2.t(activity).p("Choose").h(Color.WHITE).s(ColorPickerView.WHEEL_TYPE.FLOWER).d(12)
                .m(changed::add).n(selected::add).o("Ok", (DialogInterface d, int c, Integer[] all) -> ok.add(c))
                .l("Cancel", null).c();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerView view = find(dialog.getWindow().getDecorView());
        float cell = view.getWidth() / 12f;
        assertTrue(cell > 0);
        // Column 0 is hue 0 (red); row 2 is full saturation and value.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell / 2, 2.5f * cell, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cell / 2, 2.5f * cell, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Color.RED), changed);
        assertEquals(List.of(Color.RED), selected);
        assertEquals(List.of(Color.RED), ok);
    }
}
