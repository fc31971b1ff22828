package unnamed

/**
 * Maps an entry to the result of ItemTypes.getItemType for the entry's type.
 */
object ItemTypeMapper : LambdaBase(1), Function1<ItemEntry, Any?> {

    override fun invoke(entry: ItemEntry): Any? {
        val type = entry.type
        // Only the entry's type reaches getItemType, so other entry fields never affect the
        // result.
        return ItemTypes.getItemType(type)
    }
}
