/*
 * Maps an ItemWrapper to its entry's id. DEFAULT is a shared instance.
 */
package unnamed

class ItemIdSelector : (item: ItemWrapper) -> Any {

    override fun invoke(item: ItemWrapper): Any = item.entry().id

    companion object {
        val DEFAULT = ItemIdSelector()
    }
}
