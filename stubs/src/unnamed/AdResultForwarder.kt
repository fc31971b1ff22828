// Stand-in for the ad SDK's result forwarder (hands a load result on to whoever asked); the SDK is not available.
package unnamed

fun interface AdResultForwarder {
    fun onResult(result: Any?)
}
