// Stand-in for the ad SDK's ad response; the SDK is not available.
package unnamed

sealed class AdResponse {
    /** Ads of [source] loaded for a request, valid until [expireTimestamp] (or [endTime] when set). */
    class Loaded(
        @JvmField val source: AdSource,
        @JvmField val items: List<Any>,
        @JvmField val expireTimestamp: Long,
        @JvmField val endTime: Long,
        @JvmField val requestInfo: Any,
        @JvmField val extra: Any?,
    ) : AdResponse()
}
