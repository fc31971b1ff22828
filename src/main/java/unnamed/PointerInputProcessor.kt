package unnamed

/** This class dispatches pointer events to listeners on the nodes of a layout tree.
 *
 * @param root The root of the tree of nodes that events are dispatched to.
 **/
class PointerInputProcessor(val root: LayoutTreeNode) {
    val pathTracker = HitPathRegistry(root.nodeChain.innerCoordinator)
    val changeTracker = PointerChangeTracker()
    val hitResults = HitResultList()
    var dispatching = false

    /**
     * Dispatches the [PointerChange]s of an event to the nodes they hit.
     *
     * The result has bit 1 set when the changes were dispatched to something and bit 2 set
     * when any movement was consumed; it is 0 while another dispatch is running.
     */
    fun dispatch(
        pointerEvent: RawPointerEvent,
        positionCalculator: ScreenPositionCalculator,
        isTouchEvent: Boolean
    ): Int {
        val result = hitResults

        var dispatchedToSomething = false
        var anyMovementConsumed = false
        // A dispatch started while another is running does nothing and returns 0.
        if (!dispatching) {
            try {
                dispatching = true
                val motionEvent = changeTracker.produce(pointerEvent, positionCalculator)

                try {
                    // If no pointer is pressed now or was pressed before, every change is
                    // hit-tested; otherwise only changes that just went down start new hit paths.
                    var alreadyDispatched = motionEvent.changes.values.none { it.pressed || it.previousPressed }

                    motionEvent.changes.values.forEach { pointerInputChange ->
                        if (alreadyDispatched || PointerChangeChecks.changedToDown(pointerInputChange)) {
                            val isInitialEvent = pointerInputChange.type == 1
                            root.hitTest(pointerInputChange.position, result, isInitialEvent, true)

                            if (!result.isEmpty()) {
                                pathTracker.addHitPath(pointerInputChange.id, result)
                                // The shared list is cleared so the next pointer's hit test starts
                                // empty.
                                result.clear()
                            }
                        }
                    }

                    // Nodes detached since the last event are dropped before changes are
                    // dispatched.
                    pathTracker.root.removeDetachedFilters()

                    dispatchedToSomething =
                        pathTracker.dispatchChanges(motionEvent, isTouchEvent)

                    // A change counts only if its position moved and it was consumed, so consumed
                    // changes that stayed still do not set bit 2.
                    anyMovementConsumed = motionEvent.changes.values
                        .any { pointerInputChange ->
                            !PointOffset.isEqual(
                                PointOffset.minus(
                                    pointerInputChange.position,
                                    pointerInputChange.previousPosition
                                ),
                                PointOffset.ZERO
                            ) && pointerInputChange.isConsumed()
                        }

                } finally {
                    dispatching = false
                }
            } finally {
                dispatching = false
            }
        }

        // For example, a dispatched event with consumed movement returns 1 or 2, which is 3.
        return (if (dispatchedToSomething) 1 else 0) or (if (anyMovementConsumed) 2 else 0)
    }

    /**
     * During a dispatch this does nothing; otherwise it cancels every tracked hit path and forgets
     * earlier pointer data.
     */
    fun reset() {
        if (!dispatching) {
            changeTracker.previousData.clear()
            val rootNode = pathTracker.root

            val children = rootNode.children
            val size = children.size
            // The guard keeps the do-while from reading index 0 of an empty list.
            if (size > 0) {
                val content = children.content
                var i = 0
                do {
                    (content[i] as HitPathNode).dispatchCancel()
                } while (++i < size)
            }
            rootNode.children.clear()
        }
    }
}
