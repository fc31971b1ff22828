/*
 * Tints a whole Lottie animation by registering one color-filter callback that applies to every
 * layer.
 */
package unnamed

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback

class LottieColorUpdater(private val animationView: LottieAnimationView, private val colors: Pair<Int, Int>) : ColorCallback {

    override fun applyColorFilter() {
        // KeyPath("**") matches every content path, and SRC_ATOP keeps each shape's own alpha;
        // only the first color of the pair is used.
        animationView.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                SimpleLottieValueCallback<ColorFilter> { _ -> PorterDuffColorFilter(colors.first, PorterDuff.Mode.SRC_ATOP) })
    }
}
