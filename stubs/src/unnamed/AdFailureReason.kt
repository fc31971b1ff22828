// Stand-in for the ad SDK's reasons an ad request fails; the SDK is not available.
package unnamed

enum class AdFailureReason {
    NO_SUITABLE_AD,
}
