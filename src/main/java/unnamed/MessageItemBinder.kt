package unnamed

import com.opera.hype.message.MessageBubble
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageListener

class MessageItemBinder(
    extensionRegistry: Int,
    parentContext: ChatTextItemBase.Colors,
    listener: MessageListener,
    imageLoader: ImageLoader,
    viewFactory: MessageRowBinder.ViewFactory,
    itemFactory: MessageRowBinder.ItemFactory
) : MessageRowBinder(extensionRegistry, parentContext, listener, imageLoader, viewFactory, itemFactory) {
    override fun bindItem(
        item: MessageItem,
        grouped: Boolean,
        payload: List<Any>,
        selected: Boolean
    ): MessageBubble.BubbleStyle {
        val bubbleStyle: MessageBubble.BubbleStyle = super.bindItem(item, grouped, payload, selected)
        val viewHolder = holder()
        // Set after super.bindItem so it replaces any click listener the base class set, and it
        // captures the item of this bind.
        val clickListener = DispatchingClickListener(11, this, item)
        viewHolder.contentView.setOnClickListener(clickListener)
        return bubbleStyle
    }
}
