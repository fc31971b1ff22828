// Stand-in for the ad SDK's verification vendor registry; the SDK is not available.
package unnamed

object VendorRegistry {
    /** The verification vendors known so far: without the SDK there are none. */
    @JvmField
    val vendors: List<String> = emptyList()
}
