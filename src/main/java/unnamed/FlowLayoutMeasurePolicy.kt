/*
 * Measures and places children in a single row or column. Unweighted children are measured first
 * against the main-axis space still free, and the space that is left is then split among weighted
 * children by their weight. The arrangement function turns the final child sizes into main-axis
 * positions. Constraints are remapped so the width slot holds the main axis and the height slot
 * the cross axis, which is why later code reads maxWidth for the main axis in both orientations.
 * The placeables array is shared by both passes, and every slot must be filled before placement.
 */
package unnamed

import kotlin.math.roundToInt

class FlowLayoutMeasurePolicy(
    val orientation: Orientation,
    val arrangement: ArrangementFunction<Int, IntArray, LayoutDirection2, Density, IntArray, Unit>,
    val spacing: Float,
    val crossAxisAlignment: CrossAxisAlignment,
) : MeasurePolicy {

    val overflow = FlowOverflow.Wrap

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Long): MeasureResult {
        return RowColumnMeasurePolicy(
            orientation = orientation,
            arrangement = arrangement,
            spacing = spacing,
            overflow = overflow,
            crossAxisAlignment = crossAxisAlignment,
            measurables,
            arrayOfNulls<Placeable>(measurables.size),
        ).run {
            val size = measurables.size
            // Constraints expressed along the main axis (width slot) and cross axis (height slot)
            val containerConstraints = ConstraintsFactory.create(
                if (orientation == Orientation.Horizontal) {
                    Constraints.minWidth(constraints)
                } else {
                    Constraints.minHeight(constraints)
                },
                if (orientation == Orientation.Horizontal) {
                    Constraints.maxWidth(constraints)
                } else {
                    Constraints.maxHeight(constraints)
                },
                if (orientation == Orientation.Horizontal) {
                    Constraints.minHeight(constraints)
                } else {
                    Constraints.minWidth(constraints)
                },
                if (orientation == Orientation.Horizontal) {
                    Constraints.maxHeight(constraints)
                } else {
                    Constraints.maxWidth(constraints)
                },
            )
            // Spacing is rounded to pixels once and kept as a Long to match the Long arithmetic on
            // fixedSpace.
            val spacingPx = this@measure.roundToPx(spacing).toLong()
            var totalWeight = 0f
            var weightChildrenCount = 0
            var fixedSpace = 0L
            // Gap added after the most recently measured unweighted child, kept so a trailing gap
            // can be removed when no weighted child follows.
            var spaceAfterLastNoWeight = 0
            var crossAxisSpace = 0

            // Measure the children without weight first
            for (index in 0 until size) {
                val child = measurables[index]
                // A child with no parent data counts as weight 0, so it is measured here as an
                // unweighted child.
                val weight = childrenParentData[index]?.weight ?: 0f
                if (weight > 0f) {
                    totalWeight += weight
                    weightChildrenCount++
                } else {
                    val mainAxisMax = Constraints.maxWidth(containerConstraints)
                    // A slot that is already filled is reused. Otherwise the child gets minimum 0
                    // and a maximum equal to the main-axis space not yet used, converted with
                    // toBoxConstraints for the orientation.
                    val placeable = placeables[index] ?: child.measure(
                        OrientationConstraints.toBoxConstraints(
                            ConstraintsFactory.create(
                                0,
                                if (mainAxisMax == Int.MAX_VALUE) {
                                    // An unbounded main axis stays unbounded rather than having
                                    // used space subtracted.
                                    Int.MAX_VALUE
                                } else {
                                    (mainAxisMax - fixedSpace).coerceAtLeast(0L).toInt()
                                },
                                0,
                                Constraints.maxHeight(containerConstraints),
                            ),
                            orientation,
                        )
                    )
                    // The gap is capped by the space left. For example, with max 100, nothing used
                    // yet, a 95 px child and 8 px spacing, the gap is min(8, 5) = 5, so fixedSpace
                    // becomes 100.
                    spaceAfterLastNoWeight = minOf(
                        spacingPx.toInt(),
                        (mainAxisMax - fixedSpace - mainAxisSize(placeable)).coerceAtLeast(0L).toInt()
                    )
                    fixedSpace += mainAxisSize(placeable) + spaceAfterLastNoWeight
                    crossAxisSpace = maxOf(crossAxisSpace, crossAxisSize(placeable))
                    placeables[index] = placeable
                }
            }

            val weightedSpace: Int
            if (weightChildrenCount == 0) {
                // With no weighted children after it, the last gap is dropped so the layout does
                // not end with spacing.
                fixedSpace -= spaceAfterLastNoWeight
                weightedSpace = 0
            } else {
                // Gaps are counted only between weighted children, since fixedSpace already
                // includes the gap after each unweighted child.
                val totalSpacing = spacingPx * (weightChildrenCount - 1)
                // Weighted children fill up to a bounded maximum; with an unbounded main axis they
                // share only the minimum.
                val targetSpace = if (totalWeight > 0f && Constraints.maxWidth(containerConstraints) != Int.MAX_VALUE) {
                    Constraints.maxWidth(containerConstraints)
                } else {
                    Constraints.minWidth(containerConstraints)
                }
                val remainingToTarget = (targetSpace - fixedSpace - totalSpacing).coerceAtLeast(0L)
                // Pixels per unit of weight. For example, 192 px left and weights 1 and 2 give 64
                // px per unit, so the shares are 64 and 128.
                val weightUnitSpace = if (totalWeight > 0f) remainingToTarget / totalWeight else 0f

                var weightedSum = 0
                for (index in 0 until size) {
                    weightedSum += ((childrenParentData[index]?.weight ?: 0f) * weightUnitSpace).roundToInt()
                }
                // Rounding leftover, spread one pixel at a time
                var remainder = remainingToTarget - weightedSum

                var weightedMainSize = 0
                for (index in 0 until size) {
                    if (placeables[index] == null) {
                        val child = measurables[index]
                        val parentData = childrenParentData[index]
                        val weight = parentData?.weight ?: 0f
                        // At this point every empty slot must belong to a weighted child, because
                        // the first pass filled all the others.
                        check(weight > 0f) { "All weights <= 0 should have placeables" }

                        // The rounding leftover is handed out one pixel per weighted child in
                        // index order. For example, 100 px over three weight-1 children rounds to
                        // 33 each with a remainder of 1, so the first child gets 34 and the others
                        // get 33.
                        val remainderUnit = when {
                            remainder < 0L -> -1
                            remainder > 0L -> 1
                            else -> 0
                        }
                        remainder -= remainderUnit
                        // Clamped at 0 so a negative rounding correction can never produce a
                        // negative size.
                        val allocatedSpace = maxOf(0, (weight * weightUnitSpace).roundToInt() + remainderUnit)

                        // A child with fill set to false may be smaller than its share (minimum
                        // 0). Otherwise its minimum equals its share, so it fills that share.
                        val placeable = child.measure(
                            OrientationConstraints.toBoxConstraints(
                                ConstraintsFactory.create(
                                    if ((parentData?.fill == false) || (allocatedSpace == Int.MAX_VALUE)) {
                                        0
                                    } else {
                                        allocatedSpace
                                    },
                                    allocatedSpace,
                                    0,
                                    Constraints.maxHeight(containerConstraints),
                                ),
                                orientation,
                            )
                        )
                        weightedMainSize += mainAxisSize(placeable)
                        crossAxisSpace = maxOf(crossAxisSpace, crossAxisSize(placeable))
                        placeables[index] = placeable
                    }
                }
                // Weighted space is clamped to what the maximum allows after the fixed space.
                weightedSpace = (weightedMainSize + totalSpacing)
                    .coerceIn(0L, Constraints.maxWidth(containerConstraints) - fixedSpace)
                    .toInt()
            }

            // The main size is the content size, raised to the minimum main-axis constraint when
            // the content is smaller.
            val mainAxisLayoutSize = maxOf(
                (fixedSpace + weightedSpace).coerceAtLeast(0L).toInt(),
                Constraints.minWidth(containerConstraints)
            )
            val crossAxisLayoutSize = if (
                Constraints.maxHeight(containerConstraints) != Int.MAX_VALUE && overflow == FlowOverflow.Expand
            ) {
                Constraints.maxHeight(containerConstraints)
            } else {
                // The cross size is the largest child cross size, but never below the minimum
                // cross constraint.
                maxOf(crossAxisSpace, maxOf(Constraints.minHeight(containerConstraints), 0))
            }
            val mainAxisPositions = IntArray(size) { 0 }
            // The non-null assertion relies on both passes having filled every slot.
            val childrenMainAxisSize = IntArray(size) { index -> mainAxisSize(placeables[index]!!) }
            // The arrangement receives mainAxisPositions as its output array, and the placement
            // loop later reads each child's main-axis position from it.
            arrangement.invoke(
                mainAxisLayoutSize,
                childrenMainAxisSize,
                this@measure.layoutDirection,
                this@measure,
                mainAxisPositions
            )
            val measureResult = RowColumnMeasureResult(crossAxisLayoutSize, mainAxisLayoutSize, size, mainAxisPositions)

            val layoutWidth = if (orientation == Orientation.Horizontal) mainAxisLayoutSize else crossAxisLayoutSize
            val layoutHeight = if (orientation == Orientation.Horizontal) crossAxisLayoutSize else mainAxisLayoutSize

            layout(layoutWidth, layoutHeight) {
                val layoutDirection = this@measure.layoutDirection
                for (index in measureResult.startIndex until measureResult.endIndex) {
                    val placeable = placeables[index]!!
                    val childParentData = measurables[index].parentData as? FlowLayoutChildrenScope
                    // A child's own cross-axis alignment from its parent data overrides the
                    // container default.
                    val childCrossAxisAlignment = childParentData?.crossAxisAlignment ?: crossAxisAlignment
                    // The alignment gets the free cross space for this child. It always gets
                    // left-to-right for a row, whose cross axis is vertical, and the real layout
                    // direction for a column.
                    val crossAxisOffset = childCrossAxisAlignment.align(
                        measureResult.crossAxisSize - crossAxisSize(placeable),
                        if (orientation == Orientation.Horizontal) {
                            LayoutDirection2.Ltr
                        } else {
                            layoutDirection
                        },
                        placeable,
                    )
                    // Positions are stored relative to startIndex, so the index is shifted before
                    // lookup.
                    val mainAxisPosition = measureResult.mainAxisPositions[index - measureResult.startIndex]

                    // In a row, the main position is x and the cross offset is y; in a column, the
                    // two are swapped.
                    if (orientation == Orientation.Horizontal) {
                        Placeable.PlaceableScope.place(
                            this,
                            placeable,
                            mainAxisPosition,
                            crossAxisOffset,
                        )
                    } else {
                        Placeable.PlaceableScope.place(
                            this,
                            placeable,
                            crossAxisOffset,
                            mainAxisPosition,
                        )
                    }
                }
            }
        }
    }
}
