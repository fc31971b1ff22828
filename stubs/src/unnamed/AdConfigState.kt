// Stand-in for the ad SDK's in-memory config state (the ad request config entry currently in use); not available.
package unnamed

/**
 * The id of the ad request config in use, and whether it may change ([locked]). An [Entry] is one
 * config, named by [Entry.id], for one placement.
 */
object AdConfigState {
    @JvmField
    var locked: Boolean = false

    @JvmField
    var currentId: String? = null

    class Entry(@JvmField val placement: String, @JvmField val id: String)
}
