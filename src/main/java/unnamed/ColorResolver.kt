package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colors from resources, and the ripple colors of ad card buttons. */
object ColorResolver {
    /** A ripple over a dark surface ([LIGHT]) or a light one ([DARK]). */
    enum class RippleColor { LIGHT, DARK }

    /** The ripple colors, by [RippleColor] ordinal. */
    @JvmField
    val colors: Array<ColorStateList> = arrayOf(
        ColorStateList.valueOf(0x33FFFFFF),
        ColorStateList.valueOf(0x1F000000),
    )

    /** The ripple reaches as far as the button's bounds. */
    @JvmField
    val radius: Int = RippleDrawable.RADIUS_AUTO

    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
