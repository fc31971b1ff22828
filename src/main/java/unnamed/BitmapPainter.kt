/*
 * Paints a rectangular region of a dimensioned image, given as a packed offset and a packed size,
 * scaled to the current draw area. The constructor validates the packed values. applyAlpha and
 * applyColorFilter record state that onDraw later passes to DrawHelpers.drawImage together with
 * the rounded draw size. The reported intrinsic size is the source region's size.
 */
package unnamed

/**
 * Draws the [srcSize] region at [srcOffset] of [image].
 */
class BitmapPainter(
    private val image: Dimensioned,
    private val srcOffset: Long,
    private val srcSize: Long
) : BasePainter() {
    private var mAlpha = 1.0f
    private var mColorFilter: ColorFilterHolder? = null
    private var filterQuality: Int = 1
    private val packedSize: Long

    init {
        // Each Long packs two 32-bit ints: the upper half of srcSize is checked against
        // image.width and the lower half against image.height, so a 100 by 50 region is (100 shl
        // 32) or 50.
        packedSize = srcSize
        // Make sure srcOffset and srcSize are within bounds.
        require(
            (srcOffset shr 32).toInt() >= 0 &&
                    srcOffset.toInt() >= 0 &&
                    (srcSize shr 32).toInt() >= 0 &&
                    srcSize.toInt() >= 0 &&
                    (srcSize shr 32).toInt() <= image.width &&
                    srcSize.toInt() <= image.height
        )
    }

    /**
     * The stored alpha is only used by onDraw; returning true reports that the value was taken by
     * this painter.
     */
    override fun applyAlpha(value: Float): Boolean {
        mAlpha = value
        return true
    }

    override fun applyColorFilter(value: ColorFilterHolder?): Boolean {
        mColorFilter = value
        return true
    }

    /**
     * Alpha and color filter are left out, so two painters differing only in those compare equal,
     * and hashCode uses the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (!FilterQualityUtils.isEqual(filterQuality, other.filterQuality)) return false

        return true
    }

    override fun getIntrinsicSize(): Long = SizeUtils.toSize(packedSize)

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality
        return result
    }

    /**
     * The destination size is the current draw size with each dimension rounded to an int and
     * repacked into one Long, while the source region stays as given.
     */
    override fun DrawScope2.onDraw() {
        DrawHelpers.drawImage(
            this,
            image,
            srcOffset,
            srcSize,
            SizeUtils.pack(
                DimensionUtil.roundToInt(Size2.getWidth(getSize())),
                DimensionUtil.roundToInt(Size2.getHeight(getSize()))
            ),
            mAlpha,
            mColorFilter,
            filterQuality,
            328
        )
    }

    override fun toString(): String {
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=${PackedOffset.format(srcOffset)}, " +
                "srcSize=${PackedSize.format(srcSize)}, " +
                "filterQuality=${
                    when {
                        FilterQualityUtils.isEqual(filterQuality, 0) -> "None"
                        FilterQualityUtils.isEqual(filterQuality, 1) -> "Low"
                        FilterQualityUtils.isEqual(filterQuality, 2) -> "Medium"
                        FilterQualityUtils.isEqual(filterQuality, 3) -> "High"
                        else -> "Unknown"
                    }
                }" +
                ")"
    }
}
