package unnamed

/** A list whose items keep their order by [Item.sortKey] (ComparatorByKey key 2 sorts them). */
class Listing {
    interface Item {
        fun sortKey(): Int
    }
}
