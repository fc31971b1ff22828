// Stand-in for the ad SDK's shared result callbacks (one class, a kind per callback); the SDK is not available.
package unnamed

/** Kind 7: a failed load goes to the [target] AdRequestHandler. */
class SharedCallbacks(private val target: Any, private val kind: Int) : (AdError) -> Unit {
    override fun invoke(error: AdError) {
        when (kind) {
            7 -> (target as AdRequestHandler).onFailure(error)
        }
    }
}
