package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.opera.hype.message.MessageItem

/**
 * A message row whose tap is turned into a UI action by [itemConverter] and handed to
 * [messageHandler].
 */
class MessageRowViewHolder(
    itemView: View,
    val messageHandler: ActionHandler,
    val itemConverter: ItemConverter,
) : RecyclerView.ViewHolder(itemView) {
    fun interface ActionHandler {
        fun onAction(action: Any)
    }

    fun interface ItemConverter {
        fun convert(item: MessageItem): Any
    }
}
