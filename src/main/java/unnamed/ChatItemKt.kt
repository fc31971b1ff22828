/*
 * Reports whether a chat item's type value is a ChatItemType instance.
 */
package unnamed

internal fun ChatItem.isChatItem(): Boolean {
  return this.itemType is ChatItemType
}
