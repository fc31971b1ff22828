/*
 * Base node for clickable elements: Enter, D-pad center and numpad Enter presses become press
 * interactions on the interaction source, and their release calls onClick. Pointer events and
 * cancellation are forwarded to the pointer input node of ClickableDelegate, which this node casts
 * itself to, so any subclass that is not a ClickableDelegate gets a ClassCastException there. Key
 * presses that are still held live in pressState until they are released or until
 * clearInteractions stops them all on detach.
 */
package unnamed

import android.view.KeyEvent

/**
 * Base clickable node: turns Enter, D-pad center and numpad Enter keys into press
 * interactions and clicks, and forwards pointer input to the clickable delegate.
 */
abstract class AbstractClickableNode(
    var interactionSource: InteractionSource,
    var enabled: Boolean,
    var onClick: () -> Unit
) : DelegatingNode(),
    PointerInputModifierNode,
    KeyInputModifierNode {
    val pressState = PressState()

    final override fun interceptOutOfBoundsChildEvents(): Boolean = false

    final override fun sharePointerInputWithSiblings(): Boolean = false

    final override fun onDensityChange() {
        // Density changes and view configuration changes both go through onCancelPointerInput,
        // which cancels the delegated pointer input node.
        onCancelPointerInput()
    }

    final override fun onViewConfigurationChange() {
        onCancelPointerInput()
    }

    final override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
        (this as ClickableDelegate).pointerInputNode.onPointerEvent(pointerEvent, pass, bounds)
    }

    /**
     * Cancels pointer input handling in the delegated pointer input node.
     */
    final override fun onCancelPointerInput() {
        (this as ClickableDelegate).pointerInputNode.onCancelPointerInput()
    }

    /**
     * Stops all pending press interactions when the node is detached.
     */
    final override fun onDetach() {
        clearInteractions()
    }

    fun clearInteractions() {
        with(pressState) {
            // Emits a stop for the pointer press and for each key press still held, then resets
            // both, so a second call emits nothing.
            pressInteraction?.let { interactionSource.tryEmit(PressStop(it)) }
            keyPressInteractions.forEach {
                interactionSource.tryEmit(PressStop(it.value))
            }
            pressInteraction = null
            keyPressInteractions.clear()
        }
    }

    final override fun onPreKeyEvent(event: KeyEvent): Boolean = false

    final override fun onKeyEvent(event: KeyEvent): Boolean {
        // 2 = press, 1 = release; 23, 66, 160 = D-pad center, Enter, numpad Enter
        if (enabled && (event.type == 2)) {
            // The key code is held in the upper 32 bits of keyCode, and the shift extracts it.
            val isPress = when ((event.key.keyCode shr 32).toInt()) {
                23,
                66,
                160 -> {
                    // A repeated press event for a key that is already held creates no new
                    // interaction and returns false, so the event is not consumed.
                    if (!pressState.keyPressInteractions.containsKey(event.key)) {
                        val newPress = PressInteraction()
                        pressState.keyPressInteractions[event.key] = newPress
                        // onKeyEvent is not suspending, so the emit is launched on the node's
                        // coroutine scope.
                        coroutineScope.launch { interactionSource.emit(newPress) }
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
            if (isPress) return true
        }
        return if ((enabled) && (event.type == 1)) {
            val shouldCallClick = when ((event.key.keyCode shr 32).toInt()) {
                23,
                66,
                160 -> {
                    // The click still runs when no press was recorded, for example when the press
                    // arrived while the node was disabled, because shouldCallClick is true for
                    // these keys whether or not an interaction was removed.
                    val interaction = pressState.keyPressInteractions.remove(event.key)
                    if (interaction != null) {
                        coroutineScope.launch {
                            interactionSource.emit(PressRelease(interaction))
                        }
                    }
                    true
                }
                else -> false
            }
            if (shouldCallClick) {
                onClick()
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Key presses are keyed by Key, and the LinkedHashMap keeps press order, so clearInteractions
     * emits the stops in that order.
     */
    class PressState {
        var pressInteraction: PressInteraction? = null
        val keyPressInteractions = LinkedHashMap<Key, PressInteraction>()
    }
}
