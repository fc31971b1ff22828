// Stand-in for the ad SDK's persistent ad storage (ads kept in cache files across restarts); the SDK is not available.
package unnamed

/**
 * The lock that cache-file reads and writes hold, the preference keys kept for each stored ad
 * (named by its token), and the hand-over of a load's outcome to its callback.
 */
object PersistentAdStorage {
    @JvmField
    val LOCK = Any()

    @JvmStatic
    fun endTimeKey(token: String) = "persistent_ad_end_time_$token"

    @JvmStatic
    fun metadataKey(token: String) = "persistent_ad_metadata_$token"

    /** Hands [result] to [callback] on the main thread. */
    @JvmStatic
    fun deliver(callback: Callback<LoadResult>, result: LoadResult) {
        MainThread.post(Runnable { callback.onResult(result) })
    }
}
