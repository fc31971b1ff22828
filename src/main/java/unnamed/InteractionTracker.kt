/*
 * Keeps a running count of starts minus ends. It calls back true whenever the count becomes one
 * and false when it becomes zero.
 */
package unnamed

class InteractionTracker(val onInteracting: (Boolean) -> Unit) {
    var count = 0

    fun onInteractionChanged(started: Boolean) {
        count += if (started) 1 else -1
        when (count) {
            1 -> onInteracting(true)
            0 -> onInteracting(false)
        }
    }
}
