/*
 * A layout node that measures its one child with looser constraints, sizes itself within the
 * incoming constraints and places the child by sizeFunction. The minimum is dropped to zero on
 * width unless orientation is Vertical, and on height unless it is Horizontal. With fill, the
 * maximum on those same axes becomes unbounded.
 */
package unnamed

class FlexMeasureNode : androidx.compose.ui.e.c(), LayoutMeasureNode {
    lateinit var orientation: LayoutAxis
    var fill = false
    /**
     * Takes the leftover width and height packed as a size, plus the layout direction, and returns
     * the packed child position. All three settings are read in measure, so they must be set
     * before it runs.
     */
    lateinit var sizeFunction : (PackedSize, LayoutDirection2) -> PackedOffset
    
    
    override fun measure(measureScope: MeasureContext, measurable: MeasureTarget, constraints: Long): MeasureOutcome {
        val minWidth: Int
        val minHeight: Int
        if (orientation != LayoutAxis.Vertical) {
            minWidth = 0
        } else {
            minWidth = PackedConstraints.minWidth(constraints)
        }
        if (orientation != LayoutAxis.Horizontal) {
            minHeight = 0
        } else {
            minHeight = PackedConstraints.minHeight(constraints)
        }
        val placeable = measurable.measure(
            ConstraintsFactory.create(
                minWidth, if (orientation != LayoutAxis.Vertical && fill) Int.MAX_VALUE else PackedConstraints.maxWidth(
                    constraints
                ), minHeight, if (orientation != LayoutAxis.Horizontal && fill) Int.MAX_VALUE else PackedConstraints.maxHeight(
                    constraints
                )
            )
        )
        // The child may overflow or underflow the incoming bounds, for example under an unbounded
        // maximum, so the node's own size is clamped back. A child width of 500 with a maximum of
        // 300 gives a width of 300.
        val width = placeable.width.coerceIn(PackedConstraints.minWidth(constraints), PackedConstraints.maxWidth(constraints))
        val height = placeable.height.coerceIn(PackedConstraints.minHeight(constraints), PackedConstraints.maxHeight(constraints))
        return ScoresFragmentFactory.createPager(measureScope, width,
            height
        ) { scope: PlaceableScope ->
            val placementScope = scope
            val function = sizeFunction
            val measured = placeable
            val widthDiff = width - measured.width
            // Leftover space turns negative when the child exceeds the clamped size; for example,
            // width 300 and child 500 give -200.
            val packed = IntPacking.pack(widthDiff, height - measured.height)
            var position = function.invoke(PackedSize(packed), measureScope.layoutDirection).packedValue
            PlaceableScope.place(placementScope, measured, position)
        }
    }
}
