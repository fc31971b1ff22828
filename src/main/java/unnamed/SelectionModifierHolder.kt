/*
 * Holds per-selectable state for text selection: an id drawn from the registrar at construction,
 * the current params, and a pointer-input modifier built once.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput

class SelectionModifierHolder(
    val selectionRegistrar: DragTarget,
    idOrNull: Long,
) : yx7 {

    val selectableId = selectionRegistrar.nextId()

    var params: SelectionParams = SelectionParams.DEFAULT

    /**
     * The observer reads params through lambdas when events arrive, so assigning new params later
     * takes effect without rebuilding the modifier.
     */
    val modifier: Modifier = run {
        val observer = SelectionGestureObserver(
            { params.coordinates },
            selectionRegistrar,
            selectableId,
            { params.layoutResult },
        )
        Modifier
            .pointerInput(observer) { observer.detectGestures(this) }
            .pointerHoverIcon(PointerIcons.text)
    }

    override fun a() {
    }

    override fun b() {
    }

    /**
     * Unregisters from the registrar.
     */
    override fun c() {
        val coordinatesCallback = { params.coordinates }
        val layoutResultCallback = { params.layoutResult }
        selectionRegistrar.unregister()
    }
}
