/*
 * Caches the system display metrics on first use and derives pixel and dp figures from them. Each
 * getter reaches init() before reading, the dp getters through the pixel getters.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/px conversion from the display metrics of the device.
 */
public final class DensityUtils {
    public static DisplayMetrics displayMetrics;

    public static void init() {
        if (displayMetrics == null) {
            displayMetrics = Resources.getSystem().getDisplayMetrics();
        }
    }

    public static float dpToPx(float dp) {
        init();
        return dp * displayMetrics.density;
    }

    public static int getScreenWidth() {
        init();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        init();
        return displayMetrics.heightPixels;
    }

    public static int getWidthDp() {
        // For example, 1080 px at density 2.625 is 411.4, which the cast truncates to 411 dp.
        return (int) (getScreenWidth() / displayMetrics.density);
    }

    public static int getHeightDp() {
        return (int) (getScreenHeight() / displayMetrics.density);
    }
}
