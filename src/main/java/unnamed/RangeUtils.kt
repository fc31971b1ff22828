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
}
