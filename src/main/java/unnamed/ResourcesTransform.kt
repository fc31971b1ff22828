package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * A Picasso transformation that ties the loaded bitmap to the given resources' screen density, so
 * the image is drawn at the size its pixels mean on this display.
 */
class ResourcesTransform(private val resources: Resources) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        source.density = resources.displayMetrics.densityDpi
        return source
    }

    override fun key(): String = "resources-density-${resources.displayMetrics.densityDpi}"
}
