/*
 * Holds a context, image dimensions, an optional blurred bitmap and a preview flag as one value
 * whose equality, hash and text form use those four fields; resources is read from the context
 * once and is left out of them.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap

class DrawContext(val context: Context, var dimensions: ImageDimensions) {

    var blurred: Bitmap? = null
    var preview: Boolean = true
    val resources: Resources = context.resources

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawContext) return false

        if (context != other.context) return false
        if (dimensions != other.dimensions) return false
        if (blurred != other.blurred) return false
        if (preview != other.preview) return false

        return true
    }

    /**
     * Each step multiplies by 31 then adds; a null bitmap adds 0, and preview adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result *= 31
        result += dimensions.hashCode()
        result *= 31
        result += blurred?.hashCode() ?: 0
        result *= 31
        result += if (preview) 1 else 0
        return result
    }

    override fun toString(): String {
        return "DrawContext(context=$context, dimensions=$dimensions, blurred=$blurred, preview=$preview)"
    }
}
