// Stand-in for the ad SDK's ad request (what it accepts and who hears of the outcome); the SDK is not available.
package unnamed

/** One ad request: [accepts] decides whether a source's result fills it; [listener] hears the outcome. */
abstract class AdRequest(@JvmField val listener: Listener) {
    abstract fun accepts(result: AdSource.Result): Boolean

    interface Listener {
        fun onLoaded()

        fun onFailed(reason: AdFailureReason)
    }
}
