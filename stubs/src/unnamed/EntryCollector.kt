// Stand-in for a library's entry collector (turns raw entries into entries and keeps them); the library is not available.
package unnamed

/** Keeps the entries [createEntry] makes of raw entries; a raw entry it can't read makes none. */
abstract class EntryCollector {
    val entries: MutableList<Any> = ArrayList()

    abstract fun createEntry(raw: RawEntry): Any?
}
