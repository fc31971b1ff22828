/*
 * Binds a message row as the base binder does, then makes a tap on the row's content view open the
 * item's media. The bubble style from the base binding is returned unchanged.
 */
package unnamed

import com.opera.hype.message.MessageBubble
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageListener

class MessageItemBinder(
    extensionRegistry: Int,
    parentContext: ChatTextItemBase.Colors,
    listener: MessageListener,
    imageLoader: ImageUrlBuilder,
    viewFactory: ImageBehaviors,
    itemFactory: MessageRowBinder.Decor
) : MessageRowBinder(extensionRegistry, parentContext, listener, imageLoader, viewFactory, itemFactory) {
    override fun bindItem(
        item: MessageItem,
        grouped: Boolean,
        payload: List<Any>,
        selected: Boolean
    ): MessageBubble.BubbleStyle {
        val bubbleStyle: MessageBubble.BubbleStyle = super.bindItem(item, grouped, payload, selected)
        val viewHolder = holder()
        // The listener is reset on every bind, so a recycled holder opens the item it currently
        // shows.
        viewHolder.contentView.setOnClickListener { openMedia(item) }
        return bubbleStyle
    }
}
