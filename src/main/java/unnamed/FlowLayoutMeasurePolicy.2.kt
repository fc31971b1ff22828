/*
 * Measures children as a stack: every child gets the incoming constraints, and the result size is
 * the largest child width and height, clamped to those constraints.
 */
package unnamed

import kotlin.math.max

object StackMeasurePolicy :
    LayoutNode.NoIntrinsicsMeasurePolicy("Undefined intrinsics block and it is required") {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult = when {
        measurables.isEmpty() -> {
            // With no children the layout takes the minimum constraints, so a minimum of 0x0 gives
            // an empty 0x0 box.
            layout(constraints.minWidth, constraints.minHeight, EmptyLayoutBlock)
        }
        measurables.size == 1 -> {
            val placeable = measurables[0].measure(constraints)
            layout(
                constrainWidth(placeable.width, constraints),
                constrainHeight(placeable.height, constraints),
                SingleChildLayoutBlock(placeable),
            )
        }
        else -> {
            val placeables = measurables.map { it.measure(constraints) }
            // Width and height are maxed separately, so children of 30x10 and 20x40 give 30x40
            // before clamping.
            val w = placeables.fold(0) { m, placeable -> max(placeable.width, m) }
            val h = placeables.fold(0) { m, placeable -> max(placeable.height, m) }
            layout(constrainWidth(w, constraints), constrainHeight(h, constraints), MultiChildLayoutBlock(placeables))
        }
    }
}
