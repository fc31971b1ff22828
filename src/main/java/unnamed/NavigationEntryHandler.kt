/*
 * Called once per entry: sets the restored flag, takes the entries from the last consumed index
 * through this entry, advances that index, and hands the slice, the entry's destination and args
 * to the controller.
 */
package unnamed

import android.os.Bundle

import java.util.ArrayList

class NavigationEntryHandler(
    @JvmField val restored: eu7,
    entries: ArrayList<ph6>,
    @JvmField val lastIndex: fu7,
    @JvmField val controller: sh6,
    @JvmField val args: Bundle?
) : z75<Unit>(1), Function1<ph6, Unit> {
    @JvmField
    val entries: List<ph6> = entries

    override operator fun invoke(entry: ph6) {
        restored.a = true
        val backStackEntryIndex = entries.indexOf(entry)
        // With lastIndex 2 and the entry at 4, entries 2 to 4 are passed and lastIndex becomes 5;
        // an entry not in the list passes jk2.a and leaves lastIndex alone.
        val poppedEntries = if (backStackEntryIndex != -1) {
            val destination = lastIndex
            val fromIndex = destination.a
            val toIndex = backStackEntryIndex + 1
            val restoredEntries = entries.subList(fromIndex, toIndex)
            destination.a = toIndex
            restoredEntries
        } else
            jk2.a
        val entryDestination: li6 = entry.b_3
        controller.a(entryDestination, args, entry, poppedEntries)
    }
}
