/*
 * Static fields shared by every screen. Each holds only the last value written, for the life of
 * the process.
 */
package photo;

import android.graphics.Bitmap;

/**
 * The photo being edited and the file the finished picture was saved to.
 */
public class PhotoPath {
    public static Bitmap bitmap;
    public static int position;
    public static String savedImagePath;
}
