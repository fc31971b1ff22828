/*
 * Joins several ItemSource sections into one list, in their given order. Each section gets its own
 * observer that forwards range events to the combined observers, shifting the positions by the
 * current sizes of the earlier sections.
 */
package unnamed

/**
 * One list over several sections (each an [ItemSource]), in the given order; a section's range
 * events reach the observers shifted by the sizes of the sections before it.
 */
class CombinedAdapterList(sections: List<Any?>) : ItemSource<ListItem> {
    /**
     * Any entry that is not an ItemSource, including null, is dropped here without error.
     */
    private val sections: List<ItemSource<out ListItem>> = sections.filterIsInstance<ItemSource<out ListItem>>()
    private val observers = ItemList.Observers()

    init {
        for (section in this.sections) {
            section.addObserver(object : ListObserver {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                    observers.onItemRangeInserted(offsetOf(section) + positionStart, itemCount)

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                    observers.onItemRangeChanged(offsetOf(section) + positionStart, itemCount)

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                    observers.onItemRangeRemoved(offsetOf(section) + positionStart, itemCount)
            })
        }
    }

    /**
     * The offset is summed from the earlier sections' current sizes at the moment of each event.
     * For example, with sections of sizes 3 and 5, an insert at position 2 in the third section is
     * reported at position 10.
     */
    private fun offsetOf(section: ItemSource<out ListItem>): Int {
        var offset = 0
        for (s in sections) {
            // This compares by identity, so each section object is matched only to itself.
            if (s === section) break
            offset += s.items.size
        }
        return offset
    }

    /**
     * Each call builds a new list from the sections' current contents.
     */
    override fun getItems(): List<ListItem> {
        val all = ArrayList<ListItem>()
        for (s in sections) all.addAll(s.items)
        return all
    }

    override fun addObserver(observer: ListObserver) {
        observers.list.add(observer)
    }

    override fun removeObserver(observer: ListObserver) {
        observers.list.remove(observer)
    }
}
