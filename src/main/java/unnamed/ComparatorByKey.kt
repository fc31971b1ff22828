package unnamed

/**
 * key selects the element type being compared. Both arguments must be of that type, or the cast
 * throws ClassCastException.
 */
class ComparatorByKey(val key: Int): Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return when (key) {
            0 -> {
                a as LayoutNode
                b as LayoutNode
                val layerZ = a.layoutDelegate.measurePass.layerZ
                val otherLayerZ = b.layoutDelegate.measurePass.layerZ
                // Lower layerZ sorts first, and equal layerZ falls back to layerIndex.
                if (layerZ == otherLayerZ) a.layerIndex.compareTo(b.layerIndex) else layerZ.compareTo(otherLayerZ)
            }
            1 -> {
                a as ReportData
                b as ReportData
                var result = 0
                // The result stays 0 (equal) when CrashShield reports crashing or when the
                // comparison throws.
                if (!CrashShield.isCrashing(InstrumentReports::class.java)) {
                    try {
                        val timestamp = a.timestamp
                        // A null timestamp on a sorts a first, and a null on b alone sorts b
                        // first. Otherwise newer timestamps come first.
                        result = if (timestamp == null) {
                            -1
                        } else {
                            val otherTimestamp = b.timestamp
                            if (otherTimestamp != null) otherTimestamp.compareTo(timestamp) else 1
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(InstrumentReports::class.java, e)
                    }
                }
                result
            }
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
