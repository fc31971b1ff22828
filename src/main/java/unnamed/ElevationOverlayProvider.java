/*
 * Tints a surface color by elevation when the theme enables elevation overlays. The constructor
 * reads the enable flag and the overlay, accent and surface colors from theme attributes,
 * defaulting to false or 0, plus the display density. compositeOverlay blends the overlay only
 * into backgrounds matching the surface color and leaves other colors untouched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

public final class ElevationOverlayProvider {
    /**
     * Rounds to 5; used as the alpha given to the accent color before compositing.
     */
    public static final int MAX_ELEVATION_OVERLAY = (int) Math.round(5.1000000000000005);

    public final int accentColor;

    public final int surfaceColor;
    public final float density;

    public final boolean enabled;

    public final int overlayColor;

    public ElevationOverlayProvider(@NonNull Context context) {
        boolean enabled = AttrResolver.resolveBoolean(
                context,
                R.attr.elevationOverlayEnabled,
                false
        );

        int overlayColor = ElevationUtils.resolveColor(
                context,
                R.attr.elevationOverlayColor,
                0
        );

        int accentColor = ElevationUtils.resolveColor(
                context,
                R.attr.elevationOverlayAccentColor,
                0
        );

        int surfaceColor = ElevationUtils.resolveColor(
                context,
                R.attr.colorSurface,
                0
        );

        float density = context.getResources().getDisplayMetrics().density;

        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    public final int compositeOverlay(float elevation,
                                      int backgroundColor) {
        if (enabled && ColorUtils.setAlphaComponent(backgroundColor, 255) == surfaceColor) {
            float overlayAlphaPercent;
            // Overlay alpha grows with the log of the elevation in dp, capped at 1.
            if (!(density <= 0.0F) && !(elevation <= 0.0F)) {
                overlayAlphaPercent = Math.min(
                        ((float) Math.log1p(elevation / density) * 4.5F + 2.0F) / 100.0F, 1.0F);
            } else {
                overlayAlphaPercent = 0.0F;
            }
            // The original alpha is saved here and reapplied to the result, so a translucent
            // surface keeps its transparency.
            int backgroundAlpha = Color.alpha(backgroundColor);
            int colorWithOverlay =
                    ElevationUtils.layer(
                            overlayAlphaPercent, ColorUtils.setAlphaComponent(backgroundColor, 255), overlayColor);

            // The accent tint is added only when some overlay applies and an accent color is
            // configured.
            if (overlayAlphaPercent > 0 && accentColor != 0) {
                colorWithOverlay =
                        ColorUtils.compositeColors(
                                ColorUtils.setAlphaComponent(accentColor, MAX_ELEVATION_OVERLAY),
                                colorWithOverlay);
            }
            return ColorUtils.setAlphaComponent(colorWithOverlay, backgroundAlpha);
        }
        // Disabled overlays and non-surface backgrounds come back exactly as passed in.
        return backgroundColor;
    }
}
