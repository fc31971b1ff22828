package unnamed

object RangeUtils {
    /**
     * The offset of a popup placed before its anchor ([base], its own size back), pulled in by the
     * extra part of the arrow's box ([sizeDifference]) as at the other side, and moved by the
     * caller's [inputOffset]. [padding] is the arrow's inset, which this placement does not change.
     */
    @Suppress("UNUSED_PARAMETER")
    fun clampOffset(base: Int, padding: Int, sizeDifference: Int, inputOffset: Int): Int =
        base + sizeDifference + inputOffset

    // The image transcoder's size table (width, height and path label of sizes 1..8) is not in the project:
    // only URLs of the transcoder's own host reach these.
    @JvmStatic
    fun getWidth(size: Int): Int = throw IllegalStateException("the transcoder's size table is not in the project")

    @JvmStatic
    fun getHeight(size: Int): Int = throw IllegalStateException("the transcoder's size table is not in the project")

    @JvmStatic
    fun getLabel(size: Int): String = throw IllegalStateException("the transcoder's size table is not in the project")
}
