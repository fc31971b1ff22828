/*
 * Base for a clickable modifier node that hands all pointer handling to one delegated suspending
 * pointer-input node, whose block calls the subclass's handlePointerInput. Pointer events are
 * forwarded to that delegate, and detaching or resetting the node resets its pointer input.
 * shouldDelayPressedCheck is true when a scrollable container is found among ancestors, or when a
 * ViewGroup parent of the host view asks to delay child pressed state.
 */
package unnamed

import android.view.ViewGroup
import android.view.View

abstract class AbstractClickableNode2(
    enabled: Boolean,
    intesionSources: ContentLoader?,
    onClick: () -> Unit,
    state: AbstractClickableNode.PressState,
) : DelegatingNode(),
    ModifierLocalReadScope,
    ModifierNode,
    PointerInputModifierNode
{
    var intesionSource = intesionSources
    var onClick = onClick
    var enabled = enabled

    val state = state
    // Press feedback is delayed inside a scrollable container or a view parent that asks for it
    val shouldDelayPressedCheck: () -> Boolean = shouldDelay@{
        // With no scrollable ancestor, walk up the view parents from the host view until one asks
        // for a delay.
        if(!findAncestor(ScrollableLocals.scrollableContainer)) {
            var view: View? = readLocal(this, AndroidLocals.localView)
            while(true) {
                val parent = (view as View).parent
                // A null parent, or one that is not a ViewGroup, ends the walk with false.
                if(parent == null || parent !is ViewGroup) {
                    return@shouldDelay false
                }
                if(parent.shouldDelayChildPressedState()) {
                    break
                }
                view = parent
            }
        }
        true
    }
    // Created once per node, so every reset and forwarded event reaches the same delegate.
    val pointerInputNode = delegate(SuspendingPointerInputModifierNode { handlePointerInput(this) })


    abstract suspend fun handlePointerInput(scope: PointerInputScope)

    // Modifier locals are read by searching this node's ancestors.
    final override fun <T> getValue(local: ModifierLocal<T>): T {
        return findAncestor(local)
    }
    final override fun resetPointerInput() {
        pointerInputNode.resetPointerInput()
    }
    final override fun getShouldAutoInvalidate(): Boolean {
        return false
    }
    final override fun getSemanticsConfiguration(): SemanticsConfiguration? {
        return EmptySemantics.INSTANCE
    }
    final override fun onDetach() {
        resetPointerInput()
    }
    final override fun getUseNativeFocus(): Boolean {
        return false
    }
    final override fun onReset() {
        resetPointerInput()
    }
    final override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: Long
    ) {
        pointerInputNode.onPointerEvent(pointerEvent, pass, bounds)
    }

}
