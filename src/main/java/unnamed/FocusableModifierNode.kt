/*
 * Combines several delegated modifier nodes into one focusable element and sends each focus change
 * out to them. Placement and global-position callbacks are forwarded to the bring-into-view and
 * coordinates-observer delegates. onFocusStateChanged compares the new state with the last stored
 * focusState, and only on a real change does it do the following: start a job on gaining focus,
 * clear the layout node's pending focus, emit focus interactions, report focused bounds, activate
 * or release a container handle and set the child node's flag. It stores the new state last.
 */
package unnamed

class FocusableModifierNode(
    interactionSource: MutableInteractionSource?
) : DelegatingNode(),
    FocusEventModifierNode,
    PlacementAwareModifierNode,
    Dismissible,
    GlobalPositionAwareModifierNode {

    val focusableChildNode = delegate(FocusableChildNode())
    val focusProperties = delegate(FocusableNode().apply {
        this.interactionSource = interactionSource
    })
    val focusEventNode = delegate(FocusEventNode())
    val focusTargetNode = delegate(LayoutCoordinatesObserverNode())
    /**
     * focusRequesterNode gets this same instance through its requester field.
     */
    val focusRequester = BringIntoViewRequesterImpl()
    val focusRequesterNode: BringIntoViewRequesterNode = delegate(BringIntoViewRequesterNode()
        .apply { requester = focusRequester })

    var focusState: FocusStateBase? = null

    /**
     * Releases the container handle activated on the last focus gain; it is null when nothing is
     * held.
     */
    private var releaseActiveHandle: (() -> Unit)? = null

    override fun isDismissed(): Boolean = false

    override fun onPlaced(coordinates: LayoutCoordinates) {
        focusRequesterNode.onPlaced(coordinates)
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        focusTargetNode.onGloballyPositioned(coordinates)
    }

    override fun isSkippable(): Boolean = false

    override fun onDetach(l: Long) {
    }

    override fun SemanticsReceiver.setDismissListener() {
        with(focusableChildNode) {
            this@setDismissListener.setDismissListener()
        }
    }

    override fun onFocusStateChanged(focusState: FocusState) {
        // An identical state is ignored, so each side effect below runs once per change.
        if (this.focusState != focusState) {
            val isFocused = focusState.isFocused

            if (isFocused) {
                // Only gaining focus starts FocusGainedJob; losing focus launches nothing.
                coroutineScope.launchCoroutine(null, null, FocusGainedJob(this, null), 3)
            }

            // requireLayoutNode is reached only while the node is attached.
            if (isAttached) {
                val layoutNode = requireLayoutNode()
                layoutNode.pendingFocus = null
                layoutNode.requireOwner().invalidateFocusTarget()
            }

            // FOCUSABLE logic
            focusProperties.apply {
                val scope = interactionSource
                if (scope != null) {
                    if (isFocused) {
                        // An interaction that is still open is ended before a new one is emitted,
                        // so at most one stays open.
                        val oldValue = focusInteraction
                        if (oldValue != null) {
                            emitWithFallback(scope, FocusInteractionHolder(oldValue))
                            focusInteraction = null
                        }
                        val interaction = FocusInteraction()
                        emitWithFallback(scope, interaction)
                        focusInteraction = interaction
                    } else {
                        val interactionToEmit = focusInteraction
                        if (interactionToEmit != null) {
                            emitWithFallback(scope, FocusInteractionHolder(interactionToEmit))
                            focusInteraction = null
                        }
                    }
                }
            }
            // Notify the focused bounds observer
            focusTargetNode.apply {
                // Checking the observer's own flag means the bounds callback fires only on a
                // transition.
                if (isFocused != this.isFocused) {
                    if (!isFocused) {
                        @Suppress("UNCHECKED_CAST")
                        (if (isAttached) readLocal(FocusedBoundsLocal.key) as Function1<Any?, Any?>? else null).also {
                            // Losing focus reports null bounds.
                            it?.invoke(null)
                        }
                    } else {
                        val coordinates = coordinates
                        if (coordinates != null) {
                            // Gaining focus reports bounds only when the coordinates are known and
                            // attached; otherwise no callback runs, but the flag still updates.
                            if (coordinates.isAttached) {
                                @Suppress("UNCHECKED_CAST")
                                (if (isAttached) readLocal(FocusedBoundsLocal.key) as Function1<Any?, Any?>? else null).also {
                                    it?.invoke(coordinates)
                                }
                            }
                        }
                    }
                    this.isFocused = isFocused
                }
            }

            focusEventNode.apply {
                if (isFocused) {
                    val ref = ValueHolder<Any?>()
                    observeReads(ContainerLookup(ref, this))
                    val handle = (ref.value as ContainerHandle?)?.activate()
                    // The earlier activation is released only after the new handle exists.
                    releaseActiveHandle?.invoke()
                    releaseActiveHandle = handle?.let { active -> { active.release() } }
                } else {
                    releaseActiveHandle?.invoke()
                    releaseActiveHandle = null
                }
                // The container lookup and activation run only on gaining focus, and losing focus
                // releases the held activation; the flag is stored either way.
                this.isFocused = isFocused
            }
            focusableChildNode.isFocused = isFocused
            this.focusState = focusState
        }
    }

}
