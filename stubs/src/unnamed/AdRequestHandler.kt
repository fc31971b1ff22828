// Stand-in for the ad SDK's ad request handler (hears how one ad request ended); the SDK is not available.
package unnamed

interface AdRequestHandler {
    fun onSuccess(value: Any)

    fun onFailure(error: AdError)
}
