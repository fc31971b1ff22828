package unnamed

import androidx.recyclerview.selection.OperationMonitor
import androidx.recyclerview.selection.SelectionTracker
import com.opera.hype.message.MessageItem

/**
 * Only messages that can still be acted on may be selected: not headers, posts or placeholders,
 * and not deleted messages. Deselecting is always allowed.
 */
class MessageSelectionPredicate(
    private val operationMonitor: OperationMonitor,
    private val keyProvider: MessageKeyProvider,
    private val adapter: MessageAdapter,
) : SelectionTracker.SelectionPredicate<String>() {

    override fun canSetStateForKey(key: String, nextState: Boolean): Boolean =
        !nextState || canSetStateAtPosition(keyProvider.getPosition(key), true)

    override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
        if (!nextState) return true
        if (position !in 0 until adapter.itemCount) return false
        val item = adapter.peek(position)
        return item is MessageItem && item.isAvailable()
    }

    override fun canSelectMultiple(): Boolean = true
}
