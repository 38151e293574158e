/*
 * Process-wide static state with no instances or methods: the splash writes the remote values, and
 * any screen reads or overwrites the rest. A screen that reads before the splash has run sees the
 * defaults: "" for flags, 0 for intervals and null for the three selections. The values last only
 * as long as the process.
 */
package appsettings;

import android.net.Uri;

/**
 * Remote config values the splash copies from the server's Square_data, and the selections the
 * screens hand to one another. Flags compare with "1"; they stay off ("") until the splash sets
 * them.
 */
public class AppConfig {
    public static String photoFrameOption = "";
    public static String photoFrameTop = "";
    public static String photoFrameFrame = "";
    public static String photoFrameFestival = "";
    public static String photoFrameImageActivity = "";
    public static String frameCategoryActivity = "";
    /**
     * The intervals are plain ints whose value is 0 until the splash copies one in.
     */
    public static int photoTopInterval;
    public static int photoFrameInterval;
    public static int photoFestivalInterval;
    public static int tabImageInterval;
    public static int photoFrameImageInterval;
    public static int frameCategoryImageInterval;
    public static String greetingCardOption = "";
    public static String greetingCategoryDaily = "";
    public static String greetingCategoryFestival = "";
    public static int greetingCategoryDailyInterval;
    public static int greetingCategoryFestivalInterval;
    public static int greetingImagesInterval;
    public static int greetingViewpagerInterval;
    public static String greetingImagesActivity = "";
    public static String greetingViewpagerSwipe = "";
    public static String greetingViewActivity = "";

    /**
     * These flags are plain strings too, so any value other than "1", for example "true", counts
     * as off.
     */
    public static String homeActivity = "";
    public static String creationActivity = "";
    public static String creationViewActivity = "";
    public static String frameActivity = "";
    public static String releaseActivity = "";
    public static String settingActivity = "";
    public static String cropActivity = "";
    public static String editActivity = "";
    public static String textStickerActivity = "";
    public static String stickerActivity = "";
    public static String textActivity = "";
    public static String filterActivity = "";
    public static String saveActivity = "";
    public static String watermarkDialog = "";

    /** Frame picture chosen through "view all", read by the editor. */
    public static String selectedImagePath;
    /** Id of the frame or card last opened, for its view and download counts. */
    public static String selectedImageId;
    /** Uri of the picture last saved from a list. */
    public static Uri savedImageUri;
}
