/*
 * Wraps a platform ColorFilter in an internal type, exposing it unchanged.
 */
package unnamed

import android.graphics.ColorFilter

internal class ColorFilterHolder internal constructor(
    val nativeColorFilter: ColorFilter
)
