/*
 * Lottie value callback whose filter for every frame comes from shared state in the holder, not
 * from the frame info.
 */
package unnamed

import android.graphics.ColorFilter
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.LottieValueCallback

class ColorSwatchFactory(
    private val colorsHolder: CallbackDispatcher2
) : LottieValueCallback<ColorFilter>() {
    override fun getValue(scope: LottieFrameInfo<ColorFilter>): SrcAtopColorFilter =
        (colorsHolder.target as Pair<*, *>).run {
            SrcAtopColorFilter(first as Int)
        }
}
