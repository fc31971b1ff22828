/*
 * Supplies a NonNullValue describing a dialog window's size, gravity, flags and dialog behavior,
 * sized from DisplayMetrics fetched from the metrics provider on every call. The kind fixed at
 * construction picks one of two presets: kind 0 spans full width at 80% of screen height, while
 * any other kind uses 90% of both dimensions. Both presets center the window (gravity 17) and use
 * wrap-content (-2) layout values. Both also turn off cancelling, cancel-on-outside-touch and full
 * screen.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class DialogWindowParamsProvider implements ValueProvider4 {
    public final int kind;
    public final DisplayHost module;
    public final ValueProvider4 metricsProvider;

    public DialogWindowParamsProvider(DisplayHost module, ProviderDelegate metricsProvider, int kind) {
        this.kind = kind;
        this.module = module;
        this.metricsProvider = metricsProvider;
    }

    @Override
    public final Object get() {
        // Both branches make the same call; the choice between presets happens on the kind inside
        // buildWindowParams.
        switch (this.kind) {
            case 0:
                return this.buildWindowParams();
            default:
                return this.buildWindowParams();
        }
    }

    public final NonNullValue buildWindowParams() {
        Integer wrapContent = -2;
        Integer centerGravity = 17;
        int kind = this.kind;
        ValueProvider4 metricsProvider = this.metricsProvider;
        switch (kind) {
            case 0: {
                DisplayMetrics metrics = (DisplayMetrics) metricsProvider.get();
                NonNullValue params = new NonNullValue();
                // Example: a 2000-pixel-tall screen gives height (int)(2000 * 0.8) = 1600, with
                // width taken unscaled from widthPixels.
                params.height = (int) (metrics.heightPixels * 0.8);
                params.width = metrics.widthPixels;
                params.widthFactor = 1.0F;
                params.heightFactor = 0.5F;
                params.gravity = centerGravity;
                params.windowFlags = 327970;
                params.layoutWidth = wrapContent;
                params.layoutHeight = wrapContent;
                Boolean disabled = Boolean.FALSE;
                params.cancelable = disabled;
                params.canceledOnTouchOutside = disabled;
                params.fullScreen = disabled;
                return params;
            }
            default: {
                DisplayMetrics metrics = (DisplayMetrics) metricsProvider.get();
                NonNullValue params = new NonNullValue();
                // Example: a 1000x2000 screen gives width 900 and height 1800; the int cast
                // truncates any fractional part toward zero.
                params.height = (int) (metrics.heightPixels * 0.9F);
                params.width = (int) (metrics.widthPixels * 0.9F);
                params.heightFactor = 0.8F;
                params.widthFactor = 0.8F;
                params.gravity = centerGravity;
                params.windowFlags = 327938;
                params.layoutWidth = wrapContent;
                params.layoutHeight = wrapContent;
                Boolean disabled = Boolean.FALSE;
                params.cancelable = disabled;
                params.canceledOnTouchOutside = disabled;
                params.fullScreen = disabled;
                return params;
            }
        }
    }
}
