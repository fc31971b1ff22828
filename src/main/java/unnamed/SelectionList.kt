package unnamed

/**
 * A list of entries to pick one from: [Model] holds the entries, [Adapter] shows them, and a tap on
 * an entry's row hands that entry to the row's click listener.
 */
class SelectionList {
    class Model {
        /** One entry of the list. */
        class Entry
    }

    class Adapter {
        class EntryViewHolder(val clickListener: EntryClickListener)
    }

    fun interface EntryClickListener {
        fun onEntryClick(entry: Model.Entry)
    }
}
