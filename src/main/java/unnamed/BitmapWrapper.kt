/*
 * Wraps an Android Bitmap so it can be used as a Dimensioned object, reading its width and height
 * directly from the bitmap.
 */
package unnamed

import android.graphics.Bitmap

internal class BitmapWrapper(val bitmap: Bitmap) : Dimensioned {
    fun prepareToDraw() {
        bitmap.prepareToDraw()
    }

    override val height: Int
        get() = bitmap.height
    override val width: Int
        get() = bitmap.width
}
