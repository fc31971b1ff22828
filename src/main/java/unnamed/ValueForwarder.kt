/*
 * Function adapter that passes every invoked value straight to animationCallbacks.setValue.
 */
package unnamed

class ValueForwarder(val animationCallbacks: AnimationCallbacks) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        animationCallbacks.setValue(value)
    }
}
