package unnamed

import androidx.recyclerview.selection.ItemKeyProvider

/**
 * Selection keys of the message list are the rows' item ids, so a selection survives rows moving
 * when new messages arrive. Positions not loaded yet have no key.
 */
class MessageKeyProvider(private val adapter: MessageAdapter) : ItemKeyProvider<String>(SCOPE_MAPPED) {
    override fun getKey(position: Int): String? =
        if (position in 0 until adapter.itemCount) adapter.peek(position)?.itemId() else null

    override fun getPosition(key: String): Int =
        adapter.snapshot().indexOfFirst { it?.itemId() == key }
}
