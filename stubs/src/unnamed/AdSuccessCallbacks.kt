// Stand-in for the ad SDK's success callbacks (one class, a kind per callback; the code named it AdCallbacks,
// which is now the app's unnamed.AdCallbacks utility); the SDK is not available.
package unnamed

/** Kind 17: a loaded value goes to the [target] AdRequestHandler. */
class AdSuccessCallbacks(private val target: Any, private val kind: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            17 -> (target as AdRequestHandler).onSuccess(value)
        }
    }
}
