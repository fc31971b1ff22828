/*
 * Forwards each Config to ItemSelectionHandler.selectItem with the held handler.
 */
package unnamed

class ItemSelectionLambda(val handler: ItemSelectionHandler): (Config) -> Any {
  override fun invoke(critic: Config) =
    ItemSelectionHandler.selectItem(handler, critic)
}
