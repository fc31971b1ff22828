package unnamed

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in whole pixels on this device's screen. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** [dp] density-independent pixels in whole pixels for these resources' display. */
fun Resources.px(dp: Float): Int = (dp * displayMetrics.density).roundToInt()
