/*
 * Supplies the drawable's outline as a rounded rectangle over its current bounds, cornered by
 * radius.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Outline

class RoundedBitmapDrawable(bitmap: Bitmap, val radius: Float) : BitmapShaderDrawable(bitmap, -1, 0.0f, 0.0f) {
    override fun getOutline(outline: Outline) {
        outline.setRoundRect(bounds, radius)
    }
}
