/*
 * Adds every element it receives to the sink and always returns true.
 */
package unnamed

class ModifierEventForwarder(val sink: ElementCollector<androidx.compose.ui.e.b>) : (androidx.compose.ui.e.b) -> Boolean {
    override fun invoke(element: androidx.compose.ui.e.b): Boolean {
        sink.add(element)
        return true
    }
}
