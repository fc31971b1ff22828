package unnamed

/**
 * Alignment line positions come from each coordinator's measure result and are mapped into parent
 * coordinates.
 */
class AlignmentLineOffsetMeasurePolicy(
    owner: AlignmentLinesOwner,
) : LayoutAlignmentLines(owner) {
    // Map the coordinate in this layout node to the coordinate of the
    // containing layout node.
    override fun NodeCoordinator.calculatePositionInParent(position: Long): Long =
        toParentPosition(position)

    override fun NodeCoordinator.getAlignmentLines(): Map<AlignmentLine, Int> =
        measureResult.alignmentLines

    override fun NodeCoordinator.getPosition(alignmentLine: AlignmentLine): Int =
        getAlignmentLine(alignmentLine)
}
