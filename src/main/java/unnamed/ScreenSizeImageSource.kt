/*
 * Supplies a square size whose sides both equal the larger screen dimension in pixels, so a 1080
 * by 2400 display gives 2400 by 2400. Equality and hashing depend only on the context.
 */
package unnamed

import android.content.Context
import kotlin.math.max

class ScreenSizeImageSource(private val context: Context) : SizeSource {

    override fun create(continuation: SizeContinuation): Any {
        val displayMetrics = context.resources.displayMetrics
        val size = LayoutSpec.ExactSpec(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return MeasuredSize(size, size)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ScreenSizeImageSource && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
