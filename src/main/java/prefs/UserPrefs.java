/*
 * Reads the id from SharedPreferences. The first time none is found, it creates a random UUID and
 * stores it.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The per-install user id sent with every request (argument 16 of the request form); made once
 * and kept in SharedPreferences.
 */
public final class UserPrefs {
    private static final String PREFS = "user_prefs";
    private static final String KEY_USER_ID = "user_id";

    private UserPrefs() {
    }

    /**
     * synchronized so that two first calls cannot both find no id and store different ones.
     */
    public static synchronized String getUserId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            // apply() writes in the background, but the new value is already visible to later
            // getString calls.
            prefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        return userId;
    }
}
