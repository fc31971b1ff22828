package unnamed

import android.graphics.drawable.Drawable
import com.opera.hype.image.ImageSize

/**
 * Lays several avatar drawables out in one drawable of [ImageSize] (SplitAvatarDrawableFactory for
 * two, QuadrantLayerDrawableFactory for four). chatB r13: written from the two implementations.
 */
interface LayerDrawableFactory {
    fun createLayeredDrawable(canvasSize: ImageSize, drawables: Array<Drawable>): Drawable
}
