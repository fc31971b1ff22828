/*
 * A pointer-input modifier node that keeps at most one Enter in the enter field. Main-pass events
 * of type 4 and 5 launch coroutines that pass a new Enter, or an EnterHolder wrapping it, to
 * contentLoader.fetchAsync. Detach, reset and cancellation instead hand any pending Enter to
 * canHandle and clear it. contentLoader must be assigned before any of these run.
 */
package unnamed

class HoverableNode : androidx.compose.ui.e.c(), PointerInputModifierNode {
    lateinit var contentLoader: ContentLoader
    var enter: Enter? = null

    override fun onDetach() {
        emitExitIfEntered()
    }

    override fun shouldAutoInvalidate(): Boolean {
        return false
    }

    override fun onReset() {
        onDetach()
    }

    override fun interceptOutOfBoundsChildEvents(): Boolean {
        return false
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
        // Only the Main pass is handled, so one event gives at most one emission.
        if (pass == PointerEventPass.Main) {
            when {
                pointerEvent.type.matches(4) -> coroutineScope.launchCoroutine {
                    emitEnter()
                }

                pointerEvent.type.matches(5) -> coroutineScope.launchCoroutine {
                    emitExit()
                }

                else -> {}
            }
        }
    }

    override fun onCancelPointerInput() {
        onDetach()
    }

    override fun onDetachedCleanup() {
        emitExitIfEntered()
    }

    suspend fun emitEnter() {
        // Repeated enter events do nothing until an exit clears enter, so each Enter is emitted
        // once and later paired with its exit.
        if (enter == null) {
            Enter().let { enter ->
                contentLoader.fetchAsync(enter)
                this.enter = enter
            }
        }
    }

    suspend fun emitExit() {
        enter?.let { enter ->
            contentLoader.fetchAsync(EnterHolder(enter))
            this.enter = null
        }
    }

    /**
     * Called from non-suspending callbacks, so it uses canHandle rather than the suspending
     * fetchAsync.
     */
    fun emitExitIfEntered() {
        enter?.let { enter ->
            contentLoader.canHandle(EnterHolder(enter))
            this.enter = null
        }
    }
}
