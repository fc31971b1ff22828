/*
 * Turns a clicked item's name into a selection on the handler, returning its result.
 */
package unnamed

class ItemClickMapper(
    private val controller: ItemSelectionHandler
) : (Name) -> Any? {
    override fun invoke(id: Name) = controller.select(id)
}
