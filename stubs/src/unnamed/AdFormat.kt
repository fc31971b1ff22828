// Stand-in for the ad SDK's ad format; the SDK is not available.
package unnamed

enum class AdFormat {
    NATIVE,
}
