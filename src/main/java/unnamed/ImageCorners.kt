package unnamed

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

/** Rounds the corners of message images by the place the image takes in its bubble. */
class ImageCorners(private val radiusDp: Float) {

    enum class Style {
        /** An image with a caption under it: the top corners are rounded, the bottom ones square. */
        CAPTIONED,
    }

    fun applyTo(view: ShapeableImageView, style: Style) {
        val radius = radiusDp * view.resources.displayMetrics.density
        view.shapeAppearanceModel = when (style) {
            Style.CAPTIONED -> ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                .setTopRightCorner(CornerFamily.ROUNDED, radius)
                .build()
        }
    }

    companion object {
        /** Corners as large as a chat bubble's (16dp). */
        @JvmField
        val shared = ImageCorners(16f)
    }
}
