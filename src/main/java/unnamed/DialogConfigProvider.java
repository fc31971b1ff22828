/*
 * Builds a fresh DialogConfig from the current display metrics on each get call. It caps the size
 * at 90% of the screen and sets 0.8 ratios, centered gravity and wrap-content layout, with all
 * three boolean options off.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.Gravity;

public final class DialogConfigProvider implements ValueProvider4 {

    public final DisplayHost dialogConfig;
    public final ValueProvider4<DisplayMetrics> metricsProvider;

    public DialogConfigProvider(
            DisplayHost dialogConfig,
            DisplayMetricsProvider metricsProvider
    ) {
        this.dialogConfig = dialogConfig;
        this.metricsProvider = metricsProvider;
    }

    @Override
    public final Object get() {
        DisplayMetrics metrics = metricsProvider.get();
        DialogConfig config = new DialogConfig();
        // Truncated to int, so a 2000-pixel-high screen caps the height at 1800.
        config.maxHeight = (int) (metrics.heightPixels * 0.9f);
        config.maxWidth = (int) (metrics.widthPixels * 0.9f);
        config.heightRatio = 0.8f;
        config.widthRatio = 0.8f;
        config.gravity = Gravity.CENTER;
        config.windowFlags = 327938;
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
        config.layoutWidth = -2;
        config.layoutHeight = -2;
        Boolean disabled = Boolean.FALSE;
        config.outsideTouchCancelable = disabled;
        config.finishOnOutsideTouch = disabled;
        config.rememberInstance = disabled;
        return config;
    }
}
