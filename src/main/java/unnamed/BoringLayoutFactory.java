/*
 * Builds an android.text.BoringLayout by passing every argument unchanged to its full constructor,
 * including the ellipsizing mode, the ellipsized width and the end-replacement flag, and returns a
 * new layout on each call.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public final class BoringLayoutFactory {
    public static BoringLayout create(final CharSequence text, final TextPaint textPaint, final int outerWidth, final Layout.Alignment alignment, final float spacingMult, final float spacingAdd, final BoringLayout.Metrics metrics, final boolean includePad, final TextUtils.TruncateAt ellipsize, final int width, final boolean replaceEndWithEllipses) {
        return new BoringLayout(text, textPaint, outerWidth, alignment, spacingMult, spacingAdd, metrics, includePad, ellipsize, width, replaceEndWithEllipses);
    }
}
