/*
 * Builds one avatar from two drawables, with the first on the left half of the canvas and the
 * second on the right, as layers of a LayerDrawable.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.opera.hype.image.ImageSize

internal class SplitAvatarDrawableFactory : LayerDrawableFactory {
    @Suppress("MagicNumber")
    override fun createLayeredDrawable(canvasSize: ImageSize, drawables: Array<Drawable>): Drawable =
        LayerDrawable(drawables).apply {
            val firstRect = canvasSize.scale(0.5f)
            drawables[0].setBounds(0, 0, firstRect.width, firstRect.height)
            val secondRect = canvasSize.scale(0.5f)
            drawables[1].setBounds(0, 0, secondRect.width, secondRect.height)

            val offset = canvasSize.width / 2
            // For a width of 100 the offset is 50: layer 0 is inset 50 from the right and layer 1
            // is inset 50 from the left.
            setLayerInset(0, 0, 0, offset, 0)
            setLayerInset(1, offset, 0, 0, 0)
        }
}
