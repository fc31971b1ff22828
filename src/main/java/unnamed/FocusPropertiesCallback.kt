/*
 * Ignores the given properties and just invalidates the wrapped modifier.
 */
package unnamed

class FocusPropertiesCallback(private val modifier: FocusModifier) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        modifier.invalidate()
    }
}
