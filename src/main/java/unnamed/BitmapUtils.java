/*
 * Resets the decode options' preferred color space to null, the platform default.
 */
package unnamed;

import android.graphics.BitmapFactory;

public final class BitmapUtils {
    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
}
