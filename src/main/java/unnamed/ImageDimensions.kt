package unnamed

import android.graphics.PointF

/**
 * Where the edited bitmap sits in the editor view: [offset] is its top-left corner in view
 * pixels, [bitmap] its displayed size and [scale] the zoom of the image. Objects store their
 * positions as fractions of the bitmap size.
 */
class ImageDimensions {
    val offset = PointF()
    val bitmap = PointF()
    var scale = 1f
    val mappedPoint = PointF()
    val point = PointF()

    /** [offset] and [bitmap] under the names the editor's draw steps read (DrawClipRect, DrawTranslate). */
    val topLeft: PointF get() = offset
    val size: PointF get() = bitmap

    fun reset() {
        offset.set(0f, 0f)
        bitmap.set(0f, 0f)
        scale = 1f
        mappedPoint.set(0f, 0f)
    }

    /** Runs [block] with [offset] set to [localOffset], then puts the offset back. */
    fun <T> applyLocal(localOffset: PointF, block: () -> T): T {
        val savedX = offset.x
        val savedY = offset.y
        offset.set(localOffset)
        try {
            return block()
        } finally {
            offset.set(savedX, savedY)
        }
    }

    /** Maps a view point to fractions of the bitmap size, into the shared [mappedPoint]. */
    fun mapPoint(x: Float, y: Float): PointF {
        mappedPoint.set(
            if (bitmap.x == 0f) 0f else (x - offset.x) / bitmap.x,
            if (bitmap.y == 0f) 0f else (y - offset.y) / bitmap.y,
        )
        return mappedPoint
    }

    /** Maps a view point to unzoomed pixels from the bitmap's top-left corner. */
    fun mapToBitmap(x: Float, y: Float): PointF =
        PointF((x - offset.x) / scale, (y - offset.y) / scale)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageDimensions) return false
        return offset == other.offset && bitmap == other.bitmap && scale == other.scale
    }

    override fun hashCode(): Int = (offset.hashCode() * 31 + bitmap.hashCode()) * 31 + scale.hashCode()

    companion object {
        /** The origin used as a temporary offset while a paint is prepared. */
        @JvmField
        val SCRATCH_POINT = PointF()
    }
}
