/*
 * Builds a new NonNullValue of window display settings on every get, choosing one of two fixed
 * presets by variant and sizing it from the DisplayMetrics that metricsProvider returns. Both
 * switch branches in get call the same method, so variant is read only inside createLayoutParams.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class LayoutParamsProvider implements ValueProvider4 {
    public final int variant;
    public final DisplayHost adRoot;
    public final ValueProvider4 metricsProvider;

    public LayoutParamsProvider(DisplayHost adRoot, ProviderDelegate metricsProvider, int variant) {
        this.variant = variant;
        this.adRoot = adRoot;
        this.metricsProvider = metricsProvider;
    }

    public final NonNullValue createLayoutParams() {
        int variant = this.variant;
        DisplayHost adRoot = this.adRoot;
        ValueProvider4 displayMetrics = this.metricsProvider;

        // Any non-zero variant takes this branch. For example, a 1080x2001 screen gives maxHeight
        // (int)(2001 * 0.8) = 1600 and maxWidth 1080. Variant 0 instead gives maxHeight 1000 and
        // maxWidth (int)(1080 * 0.9) = 972, with lower alpha and all three touch flags true.
        if (variant != 0) {
            DisplayMetrics metrics = (DisplayMetrics)displayMetrics.get();
            // The result is discarded; this call only throws NullPointerException when adRoot is
            // null.
            adRoot.getClass();
            NonNullValue params = new NonNullValue();
            params.alpha = 1.0F;
            params.dimAmount = 0.4F;
            params.maxHeight = (int)((double)metrics.heightPixels * 0.8D);
            params.maxWidth = metrics.widthPixels;
            params.gravity = 17;
            params.windowFlags = 327938;
            params.width = -1;
            params.height = -1;
            params.focusable = false;
            params.touchable = false;
            params.outsideTouchable = false;
            return params;
        } else {
            DisplayMetrics metrics = (DisplayMetrics)displayMetrics.get();
            adRoot.getClass();
            NonNullValue params = new NonNullValue();
            params.alpha = 0.3F;
            params.dimAmount = 0.3F;
            params.maxHeight = (int)((float)metrics.heightPixels * 0.5F);
            params.maxWidth = (int)((float)metrics.widthPixels * 0.9F);
            params.gravity = 48;
            params.windowFlags = 65824;
            params.width = -1;
            params.height = -2;
            params.focusable = true;
            params.touchable = true;
            params.outsideTouchable = true;
            return params;
        }
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                return this.createLayoutParams();
            default:
                return this.createLayoutParams();
        }
    }
}
