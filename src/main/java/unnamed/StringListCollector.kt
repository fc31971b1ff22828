/*
 * Appends each received string to the given list, duplicates included.
 */
package unnamed

internal class StringListCollector(val items: ArrayList<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        addItem(it)
    }
    
    fun addItem(item: String) {
        items.add(item)
    }
}
