/*
 * Turns each raw pointer event into a map of PointerInputChange values that pair a pointer's
 * current data with its state from the previous event. trackedPointers carries that state between
 * calls, keyed by pointer id, so process must see the events once each and in order for the
 * previous values to line up.
 */
package unnamed

class PointerInputEventProcessor {
    val trackedPointers = LinkedHashMap<PointerId, TrackedPointer>()

    fun process(
        pointerInputEvent: PointerInputEvent,
        positionCalculator: PositionCalculator
    ): InternalPointerEvent {
        val size = pointerInputEvent.pointers.size
        val map = LinkedHashMap<PointerId, PointerInputChange>(size)
        val size2 = pointerInputEvent.pointers.size
        for (i in 0 until size2) {
            val pointerData = pointerInputEvent.pointers[i]
            // A pointer absent from trackedPointers is new or was lifted in the last event.
            val trackedPointer = this.trackedPointers[PointerId(pointerData.id)]
            var previousOffset: Long
            var previousPosition: Long
            var previousDown: Boolean
            // For a new pointer the previous uptime and position equal the current ones and
            // previousDown is false, so its first change has zero movement and reads as a fresh
            // press.
            if (trackedPointer == null) {
                previousOffset = pointerData.uptime
                previousPosition = pointerData.position
                previousDown = false
            } else {
                // Stored positions are screen coordinates, converted to local ones here so they
                // match the current local position.
                previousPosition = positionCalculator.screenToLocal(trackedPointer.position)
                previousOffset = trackedPointer.previousOffset
                previousDown = trackedPointer.wasPressed
            }
            map.put(
            PointerId(pointerData.id), PointerInputChange(
            pointerData.id,
            pointerData.uptime,
            pointerData.position,
            pointerData.down,
            pointerData.pressure,
            previousOffset,
            previousPosition,
            previousDown,
            pointerData.type,
            pointerData.historical,
            pointerData.scrollDelta
            )
            )
            val pointerId = PointerId(pointerData.id)
            // Only pressed pointers are remembered; an up removes the entry, so the same id
            // pressing again is treated as new.
            if (pointerData.down) {
                this.trackedPointers.put(
                pointerId, TrackedPointer(
                pointerData.uptime,
                pointerData.positionOnScreen,
                pointerData.down
                )
                )
            } else {
                this.trackedPointers.remove(pointerId)
            }
        }

        return InternalPointerEvent(map, pointerInputEvent)
    }

    /**
     * Snapshot of one pressed pointer from the last event: its uptime, screen position and pressed
     * flag.
     */
    class TrackedPointer(
        val previousOffset: Long,
        val position: Long,
        val wasPressed: Boolean,
    )
}
