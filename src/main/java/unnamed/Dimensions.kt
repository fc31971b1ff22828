/*
 * Stores where a bitmap sits inside an edit image view and its displayed size, so view coordinates
 * can be turned into fractions of the bitmap.
 */
package unnamed

import android.graphics.PointF
import com.opera.hype.image.editor.EditImage

data class Dimensions(
    val offset: PointF = PointF(),
    val bitmap: PointF = PointF(),
    var scale: Float = 1f
) {

    private val mappedPoint = PointF()

    fun reset() {
        offset.set(0f, 0f)
        bitmap.set(0f, 0f)
        scale = 1f
        mappedPoint.set(0f, 0f)
    }

    fun mapToBitmap(x: Float, y: Float): PointF {
        // Example: offset (10, 20), bitmap (200, 100) and point (110, 70) give (0.5, 0.5). The
        // same PointF is returned on every call, so copy it to keep it.
        mappedPoint.x = ((x - offset.x) / bitmap.x)
        mappedPoint.y = ((y - offset.y) / bitmap.y)
        return mappedPoint
    }

    fun updateFromView(view: EditImage): Boolean {
        // Resetting first means a missing or empty rect leaves zero sizes and returns false.
        reset()
        view.imageView.getBitmapRect()?.also {
            if (!it.isEmpty) {
                bitmap.set(it.width().toFloat(), it.height().toFloat())
                offset.set(
                    (it.left + view.imageView.paddingLeft).toFloat(),
                    (it.top + view.imageView.paddingTop).toFloat()
                )
                scale = view.scale * view.imageView.scale
                return true
            }
        }
        return false
    }

    companion object {
        private val SCRATCH_POINT = PointF()
    }
}
