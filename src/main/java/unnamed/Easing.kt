package unnamed

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * Easing curves for animations, as the standard cubic Béziers of the same names (CSS ease-in / ease-out).
 */
object Easing {
    @JvmField
    val EASE_IN: Interpolator = PathInterpolator(0.42f, 0f, 1f, 1f)

    @JvmField
    val EASE_OUT: Interpolator = PathInterpolator(0f, 0f, 0.58f, 1f)
}
