/*
 * Records the latest layout coordinates and, while enabled, reports them to an observer callback
 * read from a modifier local: attached coordinates are passed on, and detached ones are reported
 * as null.
 */
package unnamed

import androidx.compose.ui.Modifier

class LayoutCoordinatesObserverNode : Modifier.Node(), ModifierLocalNode, GloballyPositionedNode {
    var enabled = false
    var layoutCoordinates: LayoutCoordinates? = null

    override val providedValues: ModifierLocalMap
        get() = EmptyModifierLocalMap

    override fun current(local: ModifierLocal) = readModifierLocal(this, local)

    override fun onGloballyPositioned(coordinates: NodeCoordinates) {
        // Coordinates are stored even while disabled, so they are already current once enabled is
        // set.
        layoutCoordinates = coordinates
        if (!enabled) return
        if (coordinates.isAttached) {
            val current = layoutCoordinates
            if (current != null && current.isAttached) {
                // The modifier local is read only while this node is attached; otherwise no
                // callback runs.
                val once = if (isAttached) {
                    readModifierLocal(this, PositionObserverLocals.observer) as ((LayoutCoordinates?) -> Unit)?
                } else {
                    null
                }
                once?.invoke(layoutCoordinates)
            }
        } else {
            val onDetach = if (isAttached) {
                readModifierLocal(this, PositionObserverLocals.observer) as ((LayoutCoordinates?) -> Unit)?
            } else {
                null
            }
            onDetach?.invoke(null)
        }
    }
}
