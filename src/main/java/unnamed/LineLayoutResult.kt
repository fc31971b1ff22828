package unnamed

/**
 * Holds a laid-out line's start offset, cross-axis size and main-axis positions.
 */
internal class LineLayoutResult(
    val startOffset: Int,
    totalSize: Int,
    val crossAxisSize: Int,
    val mainAxisPositions: IntArray
) {
    // The given total size is kept as passed.
    val totalSize: Int = totalSize
}
