/*
 * Combines two state callbacks into one, running the first and then the second on the same state.
 */
package unnamed

/**
 * Handle actions sequentially
 */
internal class SequentialStateAction<S : Any>(
    private val firstAction: (S) -> Unit,
    private val secondAction: (S) -> Unit
) : (S) -> Unit {
    override fun invoke(currentState: S) {
        firstAction(currentState)
        secondAction(currentState)
    }
}
