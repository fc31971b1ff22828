/*
 * Pairs a bitmap drawable with a circular flag so the pair can act as a value key. Two holders are
 * equal when their drawables are equal and their flags match.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class DrawableHolder(
    drawable: BitmapDrawable,
    private val circular: Boolean
) {

    private val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        var same = false

        if (this === other) {
            same = true
        } else if (other is DrawableHolder && drawable == other.drawable && circular == other.circular) {
            same = true
        }

        return same
    }

    override fun hashCode(): Int {
        // Example: a drawable hash of 10 with circular true gives 10 * 31 + 1231 = 1541.
        return drawable.hashCode() * 31 + if (circular) 1231 else 1237
    }
}
