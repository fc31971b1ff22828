/*
 * Arranges four drawables as a two-by-two grid in one LayerDrawable. Each drawable is bounded to
 * half the target size, and layer insets then push each layer into its own quadrant.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.opera.hype.image.ImageSize

/**
 * Compose quadrant images into a layer drawable.
 *
 * +---+---+
 * |   |   |
 * +---+---+
 * |   |   |
 * +---+---+
 */
class QuadrantLayerDrawableFactory : LayerDrawableFactory {
    override fun createLayeredDrawable(size: ImageSize, drawables: Array<Drawable>): Drawable {
        size.scale(0.5f, 0.5f).let { drawables[0].setBounds(0, 0, it.width, it.height) }
        size.scale(0.5f, 0.5f).let { drawables[1].setBounds(0, 0, it.width, it.height) }
        size.scale(0.5f, 0.5f).let { drawables[2].setBounds(0, 0, it.width, it.height) }
        size.scale(0.5f, 0.5f).let { drawables[3].setBounds(0, 0, it.width, it.height) }

        val layerDrawable = LayerDrawable(drawables)
        val halfWidth = size.width / 2
        val halfHeight = size.height / 2

        // Insets are left, top, right, bottom; layers fill top-left, top-right, bottom-left,
        // bottom-right. For example, with a 100x80 size, layer 0 gets right 50 and bottom 40.
        layerDrawable.setLayerInset(0, 0, 0, halfWidth, halfHeight)
        layerDrawable.setLayerInset(1, halfWidth, 0, 0, halfHeight)
        layerDrawable.setLayerInset(2, 0, halfHeight, halfWidth, 0)
        layerDrawable.setLayerInset(3, halfWidth, halfHeight, 0, 0)
        return layerDrawable
    }
}
