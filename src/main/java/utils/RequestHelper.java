/*
 * Works around an Android Context to check connectivity, turn a fixed list of positional arguments
 * into an OkHttp form body, show dialogs and toasts, format counts with K/M/B suffixes and set up
 * window direction and status-bar colour. Every method reads only the context given at
 * construction and the two static tables, so one instance can serve any number of calls in any
 * order. The dialog methods do nothing unless that context is a live Activity.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Locale;

import callbacks.RequestCallback;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * What screens and adapters need around a request: the network check, the request form, the
 * dialogs and toasts for the server's "-1"/"-2" replies, and the count shown under a picture.
 */
public class RequestHelper {
    /**
     * Form field names, in the order of buildRequestBody's first 17 arguments.
     */
    private static final String[] FORM_FIELDS = {"method", "page", "id", "field4", "field5", "cat_id",
            "field7", "field8", "field9", "field10", "field11", "field12", "field13", "field14", "field15",
            "user_id", "field17"};
    /**
     * Suffixes by powers of a thousand. formatCount stops at the last one, so 2e12 gives "2000B".
     */
    private static final String[] COUNT_UNITS = {"K", "M", "B"};

    /**
     * The only state. It decides where dialogs and toasts appear and which system service answers
     * the network check.
     */
    private final Context context;

    public RequestHelper(Context context) {
        this(context, null);
    }

    /**
     * For the callers that hand a callback; it has no members, so nothing here calls it.
     */
    public RequestHelper(Context context, RequestCallback callback) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        // The null guard reports offline instead of throwing when the context gives no
        // connectivity service.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only an active network that is already connected counts; one still connecting gives
        // false.
        return info != null && info.isConnected();
    }

    /**
     * The form every request posts: one field per argument, named as in FORM_FIELDS; a null value
     * is sent empty. The last argument is always null at the callers and adds nothing.
     */
    public RequestBody buildRequestBody(String method, int page, String id, String field4, String field5,
                                        String catId, String field7, String field8, String field9,
                                        String field10, String field11, String field12, String field13,
                                        String field14, String field15, String userId, String field17,
                                        Object unused) {
        // Must keep the length and order of FORM_FIELDS, because the loop pairs the two arrays by
        // index. page is the only number and is sent as its decimal text.
        String[] values = {method, String.valueOf(page), id, field4, field5, catId, field7, field8, field9,
                field10, field11, field12, field13, field14, field15, userId, field17};
        FormBody.Builder form = new FormBody.Builder();
        // A name added to FORM_FIELDS without a value here would run past the end of values.
        for (int i = 0; i < FORM_FIELDS.length; i++) {
            // Every field is always added, empty or not, so the server sees all 17 names on each
            // request.
            form.add(FORM_FIELDS[i], values[i] == null ? "" : values[i]);
        }
        return form.build();
    }

    /**
     * For a "-1" reply: a dialog with the title and the server's message.
     */
    public void showErrorDialog(String title, String msg) {
        // Skipped without a word for an application context or a screen that is closing.
        if (canShowDialog()) {
            // A null listener on OK just dismisses the dialog.
            new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /**
     * For a "-2" reply: a dialog with the server's message.
     */
    public void showMessageDialog(String msg) {
        if (canShowDialog()) {
            new AlertDialog.Builder(context).setMessage(msg)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void showToast(String msg) {
        // Unlike the dialogs, this works with any context.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A count as shown under a picture: 999 gives "999", 1500 gives "1.5K", 2000000 gives "2M".
     */
    public String formatCount(double value) {
        // -1 means no suffix; each division by a thousand moves one step along COUNT_UNITS.
        int unit = -1;
        // Compares the value rounded to one decimal, so 999960 gives "1M" rather than "1000K".
        while (unit < COUNT_UNITS.length - 1 && Math.round(Math.abs(value) * 10) >= 10000) {
            value /= 1000;
            unit++;
        }
        // Below the first threshold the value is rounded to a whole number, so 999.7 prints as
        // "1000".
        if (unit < 0) {
            return String.valueOf(Math.round(value));
        }
        // Locale.US keeps a dot as the decimal mark on devices whose language uses a comma. For
        // 1234567 the loop runs twice to 1.234567 with unit 1, giving "1.2M".
        String text = String.format(Locale.US, "%.1f", value);
        // Drops a zero decimal: 2000000 becomes "2.0" and then "2".
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + COUNT_UNITS[unit];
    }

    /**
     * Lays the screen out in the reading direction of the device's language (right to left for
     * Arabic, Hebrew, Urdu and the like).
     */
    public void setupWindow(Window window) {
        // Set on the decor view, so the views below it inherit the direction unless they set their
        // own.
        window.getDecorView().setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
    }

    /**
     * Paints the status bar black behind the screen.
     */
    public void styleWindow(Window window) {
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
    }

    /**
     * A dialog needs a running activity; a finishing one would throw when the dialog is added.
     */
    private boolean canShowDialog() {
        // Both checks are needed: an activity can be finishing before it is destroyed.
        return context instanceof Activity && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed();
    }
}
