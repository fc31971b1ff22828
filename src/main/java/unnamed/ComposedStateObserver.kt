/*
 * Passes each state it receives to two observers, its own observer first and then the parent's.
 */
package unnamed

internal class ComposedStateObserver(private val observer: (Any) -> Unit, private val parentObserver: (Any) -> Unit) : (Any) -> Unit {
    override fun invoke(state: Any) {
        observer(state)
        parentObserver(state)
    }
}
