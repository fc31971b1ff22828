// Stand-in for the ad SDK's posted steps (one class, a kind per step); the SDK is not available.
package unnamed

/** Kind 10: hands [value] to the [target] AdResultForwarder. */
class AdRunnables(private val kind: Int, private val target: Any, private val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            10 -> (target as AdResultForwarder).onResult(value)
        }
    }
}
