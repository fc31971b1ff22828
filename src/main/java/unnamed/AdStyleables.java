package unnamed;

import com.opera.app.sports.R;

/**
 * The attribute sets the ad SDK's views read (res/values/ads.xml).
 */
public final class AdStyleables {
    /** Index 0: the width to height ratio (float). */
    public static final int[] RESTRAIN_IMAGE_VIEW = R.styleable.RestrainImageView;
    /** Index 0: the corner radius (dimension); index 1: drawn as a circle (boolean). */
    public static final int[] ROUNDED_CORNER_IMAGE_VIEW = R.styleable.RoundedCornerImageView;

    private AdStyleables() {
    }
}
