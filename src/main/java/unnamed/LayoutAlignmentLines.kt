/*
 * Tracks alignment line positions for a view node. recalculate gathers each placed child's lines,
 * converts them up the coordinator chain to the owner's container, and combines duplicates with
 * each line's merger. The change flags decide which of the owner and its parent requestUpdate
 * expands or relays out, and dirty marks values that need recalculating. updateParent finds the
 * nearest node whose alignment lines are still changing and caches it in parentAlignments.
 */
package unnamed

import kotlin.math.roundToInt

abstract class LayoutAlignmentLines(
    val owner: CollapsibleView
) {
    var layoutChanged: Boolean = false
    var remeasureChanged: Boolean = false
    var placementChanged: Boolean = false
    var sizeChanged: Boolean = false
    var requiresRequest: Boolean = false
    var parentAlignments: CollapsibleView? = null
    var dirty = true

    val alignmentValues = HashMap<AlignmentLine, Int>()

    /**
     * remeasureChanged is not checked here, so that flag alone never makes the lines dirty.
     */
    fun hasDirtyLines(): Boolean =
        layoutChanged || placementChanged || sizeChanged || requiresRequest

    abstract fun positionFor(coordinator: NodeCoordinator, line: AlignmentLine): Int

    abstract fun alignmentLinesOf(coordinator: NodeCoordinator): Map<AlignmentLine, Int>

    abstract fun calculateAlignment(coordinator: NodeCoordinator, alignment: Long): Long

    /**
     * Refreshes the cached ancestor first, so the answer reflects the current flags.
     */
    fun hasParentAlignments(): Boolean {
        updateParent()
        return parentAlignments != null
    }

    fun requestUpdate() {
        dirty = true
        val container = owner.parent ?: return
        // layoutChanged wins: the container is expanded rather than relaid out, even when
        // placement or remeasure also changed.
        if (layoutChanged) {
            container.expand()
        } else if (placementChanged || remeasureChanged) {
            container.requestLayout()
        }
        if (sizeChanged) owner.expand()
        if (requiresRequest) owner.requestLayout()
        // Runs whenever a parent exists; with no parent only dirty is set.
        container.style.requestUpdate()
    }

    // Moves the line's position from the child's coordinator up to the owner's container,
    // then merges it with any value already recorded for the line.
    private fun recordAlignment(
        alignmentLine: AlignmentLine,
        position: Int,
        childCoordinator: NodeCoordinator
    ) {
        var coordinator = childCoordinator
        // The position is packed into both axes so that the later choice of x or y works for
        // either line orientation.
        var linePosition = Offset(position.toFloat(), position.toFloat()).packedValue
        while (true) {
            linePosition = calculateAlignment(coordinator, linePosition)
            // Requires childCoordinator to lie below owner.container; reaching a null parent first
            // throws.
            coordinator = coordinator.parent!!
            if (coordinator == owner.container) break
            // An ancestor that defines the line itself replaces the position carried so far.
            if (alignmentLinesOf(coordinator).containsKey(alignmentLine)) {
                val ancestorPosition = positionFor(coordinator, alignmentLine).toFloat()
                linePosition = Offset(ancestorPosition, ancestorPosition).packedValue
            }
        }
        // Horizontal lines take y and others take x, so, for example, 12.6 becomes 13.
        var resultPosition = if (alignmentLine is HorizontalAlignmentLine) {
            Offset(linePosition).y
        } else {
            Offset(linePosition).x
        }.roundToInt()
        // A line reported by several children is combined through its merger instead of being
        // overwritten.
        if (alignmentValues.containsKey(alignmentLine)) {
            val oldPosition = alignmentValues.getValue(alignmentLine)
            resultPosition = alignmentLine.merger(oldPosition, resultPosition)
        }
        alignmentValues[alignmentLine] = resultPosition
    }

    /**
     * Recalculates the alignment values from each placed child and the coordinators
     * between it and the owner's container.
     */
    fun recalculate() {
        // Starting empty drops lines that no child reports any more.
        alignmentValues.clear()
        // walk the owner's children, and move up the coordinators of each placed child.
        owner.forEachChild { child ->
            if (child.isPlaced()) {
                // A child with stale values is collapsed before its alignmentValues are read.
                if (child.style.dirty) {
                    child.collapse()
                }

                for ((key, value) in child.style.alignmentValues) {
                    recordAlignment(key, value, child.container)
                }

                // Starts above the child's own container, because that container's lines already
                // came from child.style.
                var coordinator: NodeCoordinator? = child.container.parent
                while (coordinator != owner.container) {
                    val childCoordinatorAlignmentLines = alignmentLinesOf(coordinator!!)
                    for (line in childCoordinatorAlignmentLines.keys) {
                        recordAlignment(line, positionFor(coordinator, line), coordinator)
                    }
                    coordinator = coordinator.parent
                }
            }
        }

        // add the alignment lines defined by the owner's container.
        val containerAlignmentLines = alignmentLinesOf(owner.container)
        // putAll overwrites any merged child value for a line that the container defines itself.
        alignmentValues.putAll(containerAlignmentLines)

        dirty = false
    }

    fun updateParent() {
        // An owner with dirty lines is its own answer.
        var alignments: CollapsibleView? = owner
        if (!hasDirtyLines()) {
            val parent = owner.parent ?: return
            alignments = parent.style.parentAlignments
            // If the parent's cached node is missing or settled, the previous cache is kept when
            // it is null or still dirty. Otherwise the lookup climbs one level through its parent.
            if (alignments == null || !alignments.style.hasDirtyLines()) {
                val previous = parentAlignments
                if (previous == null || previous.style.hasDirtyLines()) return
                previous.parent?.style?.updateParent()
                alignments = previous.parent?.style?.parentAlignments
            }
        }
        parentAlignments = alignments
    }
}
