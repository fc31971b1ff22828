package unnamed

/**
 * key selects the element type being compared. Both arguments must be of that type, or the cast
 * throws ClassCastException.
 */
class ComparatorByKey(val key: Int): Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return when (key) {
            // key 0: Compose's own LayoutNode z-order comparator (layerZ, then layerIndex); the library code stays out
            // key 1: the Facebook SDK's own instrument crash-report ordering (CrashShield, InstrumentReports); the library code stays out
            2 -> {
                a as Listing.Item
                b as Listing.Item
                a.sortKey().compareTo(b.sortKey())
            }
            3 -> {
                a as EventItem
                b as EventItem
                when {
                    // Live items sort before non-live ones; within each group, score ascends.
                    a.isLive() && !b.isLive() -> -1
                    !a.isLive() && b.isLive() -> 1
                    else -> a.details().score().compareTo(b.details().score())
                }
            }
            else -> {
                a as NewsAdModel.CardGroup
                b as NewsAdModel.CardGroup
                (a.startTime - b.startTime).toInt()
            }
        }
    }

}
