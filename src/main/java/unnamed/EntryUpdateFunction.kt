/*
 * Runs on each back stack entry: it sets both flags to true, then hands the entry, the fixed
 * refresh mode and the result channel to the registry.
 */
package unnamed

internal class EntryUpdateFunction(private val ownerFlag: MutableBooleanFlag, private val selectionFlag: MutableBooleanFlag, private val adapterHandler: DestinationRegistry, private val refreshMode: Boolean, private val resultChannel: ResultChannel<EntryResult>) : Function1<BackStackEntry, Unit> {
    override fun invoke(entry: BackStackEntry) {
        ownerFlag.value = true; selectionFlag.value = true
        adapterHandler.handleEntry(entry, refreshMode, resultChannel)
    }
}
