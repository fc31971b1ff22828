/*
 * Singleton callback that disables the given CollapsibleView's style.
 */
package unnamed

object ReturnFalseAction : (CollapsibleView) -> Unit {
    override fun invoke(it: CollapsibleView) {
        it.style.enabled = false
    }
}
