/*
 * Ignores all three apply arguments and runs the stored action with the state's callbacks.
 */
package unnamed

class StateActionLambda(
    private val action: (AnimationCallbacks) -> Unit,
    private val state: ActionState
) : TriFunction<NodeApplier, ReadOnlyList<ComposeView3>, ChangeTracker, Unit> {

    override fun apply(t: NodeApplier, u: ReadOnlyList<ComposeView3>, v: ChangeTracker) {
        action(state.callbacks)
    }
}
