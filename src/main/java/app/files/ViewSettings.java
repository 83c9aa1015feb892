/*
 * Holds fixed viewer display settings as static values, read through getters on one shared
 * instance. Three of the flags are final and false. Layout mode, snap and fit-width are set once
 * in the static block, and this class has no setters for them.
 */
package app.files;

public final class ViewSettings {

    public static final ViewSettings instance;

    public final boolean isFitWidth() {
        return fitWidth;
    }

    public final boolean isDualPage() {
        return dualPage;
    }

    public final boolean isSnapToPage() {
        return snapToPage;
    }

    public final int getLayoutMode() {
        return layoutMode;
    }

    public final boolean isShowAnnotations() {
        return showAnnotations;
    }

    public final boolean isRightToLeft() {
        return rightToLeft;
    }

    private ViewSettings() {
    }

    private static int layoutMode;

    private static final boolean showAnnotations;

    private static final boolean rightToLeft;

    private static final boolean dualPage;

    private static boolean snapToPage;

    private static boolean fitWidth;

    static {
        showAnnotations = false;
        rightToLeft = false;
        dualPage = false;
        instance = new ViewSettings();
        layoutMode = 1;
        snapToPage = true;
        fitWidth = true;
    }
}
