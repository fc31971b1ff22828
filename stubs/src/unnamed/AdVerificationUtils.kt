// Stand-in for the ad SDK's ad-verification (Open Measurement) helper; the SDK is not available.
package unnamed

object AdVerificationUtils {
    /** The verification scripts loaded so far: without the SDK there are none. */
    @JvmField
    val scripts: List<String> = emptyList()

    /** Hears the outcome of a download of the OM JS library. */
    class JsLibCallback
}
