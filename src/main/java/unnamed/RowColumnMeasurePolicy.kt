/*
 * Holds the inputs for measuring a row or column and maps placeable sizes onto the main and cross
 * axes. Horizontal orientation uses width as the main length and height as the cross length. Any
 * other orientation swaps the two.
 */
package unnamed

class RowColumnMeasurePolicy(
    val orientation: Orientation,
    val arrangement: ArrangementFunction<Int, IntArray, LayoutDirection2, Density, IntArray, Unit>,
    spacing: Float,
    val crossAxisSize: FlowOverflow,
    val crossAxisAlignment: CrossAxisAlignment,
    val measurables: List<Measurable>,
    val placeables: Array<Placeable>
) {
    /**
     * Has one entry per measurable, at the same index. An entry is null where the measurable's
     * parent data is not RowColumnParentData.
     */
    val parentData = Array(measurables.size) { i ->
        (measurables[i].parentData as? RowColumnParentData)
    }

    fun mainAxisLength(placeable: Placeable): Int =
        if (orientation == Orientation.Horizontal) placeable.width else placeable.height

    fun crossAxisLength(placeable: Placeable): Int =
        if (orientation == Orientation.Horizontal) placeable.height else placeable.width
}
