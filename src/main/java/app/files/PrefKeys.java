/*
 * Holds fixed preference key strings, a log tag and a default page number. All of them are static
 * and set once in the static initializer, before any getter can run. The single instance only
 * gives access to them through its getters, and the private constructor stops other instances from
 * being made.
 */
package app.files;

public final class PrefKeys {

    public static final PrefKeys instance;

    public final String getCurrentPageKey() {
        return currentPageKey;
    }

    public final int getDefaultPage() {
        return defaultPage;
    }

    public final String getFileNameKey() {
        return fileNameKey;
    }

    public final String getFilePathKey() {
        return filePathKey;
    }

    public final String getFileSizeKey() {
        return fileSizeKey;
    }

    public final String getGridKey() {
        return gridKey;
    }

    public final String getHideZoomKey() {
        return hideZoomKey;
    }

    public final String getHorizontalKey() {
        return horizontalKey;
    }

    /**
     * The tag passed to Log calls, such as the ones in the print adapter.
     */
    public final String getLogTag() {
        return logTag;
    }

    public final String getNightModeKey() {
        return nightModeKey;
    }

    public final String getScreenOnKey() {
        return screenOnKey;
    }

    public final String getSettingsPrefKey() {
        return settingsPrefKey;
    }

    public final String getSwipeKey() {
        return swipeKey;
    }

    private PrefKeys() {
    }

    private static String currentPageKey;

    private static String filePathKey;

    private static String fileNameKey;

    private static String fileSizeKey;

    private static String gridKey;

    private static String nightModeKey;

    private static String settingsPrefKey;

    private static String swipeKey;

    private static String horizontalKey;

    private static String screenOnKey;

    private static String hideZoomKey;

    private static String logTag;

    private static final int defaultPage;

    static {
        // The keys are the stored strings themselves, so once a key has been used to save a value,
        // changing its string here means that value is no longer found under it.
        defaultPage = 0;
        instance = new PrefKeys();
        currentPageKey = "current_page_key";
        filePathKey = "file_path_key";
        fileNameKey = "file_Name_key";
        fileSizeKey = "file_size_key";
        gridKey = "grid_key";
        nightModeKey = "night_mode_key";
        settingsPrefKey = "settings_pref_key";
        swipeKey = "swipe_key";
        horizontalKey = "horizoltal_key";
        screenOnKey = "screen_on_key";
        hideZoomKey = "hide_zoom_key";
        logTag = "TTT";
    }
}
