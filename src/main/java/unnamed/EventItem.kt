package unnamed

/** An event row that is live or not and carries a score (ComparatorByKey key 3 sorts live ones first, then by score). */
interface EventItem {
    fun isLive(): Boolean
    fun details(): Details

    interface Details {
        fun score(): Int
    }
}
