/*
 * Returns a copy of a typeface with the configuration's font weight adjustment added, or null when
 * no adjustment applies.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.NonNull;

public final class TypefaceUtils {
    public static Typeface applyWeightAdjustment(@NonNull Configuration config, @NonNull Typeface baseTypeface) {
        // Null is returned below API 31, when the adjustment is undefined (Integer.MAX_VALUE) or
        // zero, and when there is no base typeface.
        if (Build.VERSION.SDK_INT >= 31 && config.fontWeightAdjustment != Integer.MAX_VALUE && config.fontWeightAdjustment != 0 && baseTypeface != null) {
            int weightAdjustment = config.fontWeightAdjustment;
            int currentWeight = baseTypeface.getWeight();
            // Example: weight 400 plus an adjustment of 300 gives 700. The sum passes through
            // clampInt with bounds 1 and 1000, and italic is kept from the base typeface.
            return Typeface.create(baseTypeface, CompatUtils2.clampInt(weightAdjustment + currentWeight, 1, 1000), baseTypeface.isItalic());
        }
        return null;
    }
}
