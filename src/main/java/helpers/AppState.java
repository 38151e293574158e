/*
 * Static fields that one screen sets before it starts the next, which then reads them. They live
 * for the whole process, and each keeps only the last value written.
 */
package helpers;

import android.graphics.Bitmap;

/**
 * State handed from one screen to the next.
 */
public class AppState {
    /** Photo for the crop screen. */
    public static Bitmap pickedBitmap;
    /** 101: the crop returns to its caller; 100: it goes on to the flip screen. */
    public static int cropCode;
    /** Section of the frame lists: "Frames" or "Festival". */
    public static String catName;
    /** Drawable id of the bundled frame chosen offline. */
    public static Integer offlineImagePath;
    public static String categoryId;
    public static String sourceType;
}
