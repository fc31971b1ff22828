/*
 * Binds an outgoing chat bubble: a delivery status icon and an optional metadata line that shows a
 * send, delivery or failure time, or a delivery count. Whether that line shows is read per message
 * from the shared metadataVisibility store, and with no stored entry only failed messages show it.
 * updateMetadataVisibility writes the inverse of the current state into that store by adapter
 * position. The reply preview is handed to replyToViewController, which init points at this
 * bubble's stub and outgoing background, and content clicks go to ActionClickListener3.
 */
package com.opera.hype.message

import android.text.format.DateUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.opera.app.sports.R
import com.opera.hype.chat.ChatAdapterRegistryEntry
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.isPostAuthorId
import java.text.DateFormat
import unnamed.ActionClickListener3
import unnamed.DeliveryStatus
import unnamed.MessageBubbleBinding
import unnamed.ReplyToViewController
import unnamed.ChatTextItemBase as TextContent
import unnamed.UserPresentationFetcher

class OutgoingMessageViewHolder(
    listener: MessageListener, colors: TextContent.Colors, content: TextContent, val binding: MessageBubbleBinding,
    val metadataVisibility: ChatAdapterRegistryEntry.MessageMetadataVisibility, val replyToViewController: ReplyToViewController, userPresentationFetcher: UserPresentationFetcher
) : MessageBubbleViewHolder(binding.root, listener, colors, messageBubbleMargins(binding.root.resources, false), content, userPresentationFetcher) {

    init {
        replyToViewController.viewStub = binding.replyToView
        replyToViewController.bubbleBackgroundRes = R.drawable.hype_reply_to_bubble_outgoing
        // Forwarding root clicks means a tap anywhere on the bubble toggles its metadata line, not
        // just a tap on the content view.
        binding.root.setOnClickListener { contentView.callOnClick() }
        contentView.setOnClickListener(ActionClickListener3(this, 23))
    }

    override fun bubbleColorFor(item: MessageItem): Int {
        return colors.bubbleColor(itemView.context, item.message.chatId, false)
    }

    override fun onBind(item: MessageItem, accountId: String?, onMessageClick: Boolean, payload: List<Any>) {
        super.onBind(item, accountId, onMessageClick, payload)
        val message = item.message
        replyToViewController.bind(message.replyTo, item.replyToMessage, onMessageClick)
        // Stops any fade-in left from an earlier bind, so a recycled view does not keep animating
        // alpha on another message's metadata line.
        binding.metadata.animate().cancel()

        val status = message.deliveryStatus
        val sentAt = message.sendDate
        val delivered = message.deliveryCount

        // The order decides the icon: failure wins first, then delivered, then sent, then sending.
        // Delivered also covers a sent message whose sender is a post author even with a delivery
        // count of zero. For example, FAILURE with deliveryCount 3 still gets the warning icon.
        val iconRes = when {
            status == DeliveryStatus.FAILURE -> R.drawable.hype_ic_warning_16dp
            delivered > 0 || (sentAt != null && ChatInfo.isPostAuthorId(message.senderId)) -> R.drawable.hype_ic_message_delivered_16dp
            sentAt != null -> R.drawable.hype_ic_message_sent_16dp
            else -> R.drawable.hype_ic_message_sending_16dp
        }
        // Only the warning icon gets the warning tint, and every other status uses the normal
        // status colour.
        val color = ContextCompat.getColor(binding.statusIcon.context, if (iconRes == R.drawable.hype_ic_warning_16dp) R.color.hype_chat_item_warning_icon else R.color.hype_chat_item_status_icon)
        val icon = ContextCompat.getDrawable(binding.statusIcon.context, iconRes)!!
        icon.setTint(color)

        val isMetadataVisible = metadataVisibility[message] ?: (status == DeliveryStatus.FAILURE)
        binding.metadata.run {
            if (isMetadataVisible) {
                text = when {
                    // For a failure, the time falls back from firstDeliveryDate to sendDate and
                    // then to the current time, so this branch never needs a date to be present.
                    status == DeliveryStatus.FAILURE -> resources.getString(R.string.hype_in_chat_message_status_delivery_failed_date, DateUtils.formatSameDayTime((message.firstDeliveryDate ?: sentAt)?.time ?: System.currentTimeMillis(), System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT).toString())
                    delivered > 0 -> when (delivered) {
                        // With exactly one delivery, firstDeliveryDate must be non-null or the !!
                        // throws. With two or more, for example 3, only the count 3 is shown and
                        // no date.
                        1 -> resources.getString(R.string.hype_in_chat_message_status_delivered_date, DateUtils.formatSameDayTime(message.firstDeliveryDate!!.time, System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT).toString())
                        else -> resources.getString(R.string.hype_in_chat_group_chat_message_status_delivered_multiple, delivered)
                    }
                    sentAt != null -> resources.getString(R.string.hype_in_chat_message_status_sent_date, DateUtils.formatSameDayTime(sentAt.time, System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT).toString())
                    else -> resources.getString(R.string.hype_in_chat_message_status_sending)
                }
                // When the line is visible, the icon moves to the end of the metadata text and
                // statusIcon is cleared. When it is hidden, statusIcon holds the icon, so the icon
                // shows in exactly one place.
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
                binding.statusIcon.setImageDrawable(null)
                // The fade-in runs only when the line was hidden before, so rebinding a line that
                // is already visible does not flash it.
                if (binding.metadata.visibility != VISIBLE) {
                    visibility = VISIBLE
                    alpha = 0.0f
                    animate().alpha(1.0f)
                }
            } else {
                visibility = GONE
                binding.statusIcon.setImageDrawable(icon)
            }
        }
    }

    fun updateMetadataVisibility() {
        // Nothing is stored while the item is selected or when the holder has no adapter position,
        // which is reported as a negative value.
        if (selected) return
        val position = bindingAdapterPosition.takeIf { it >= 0 } ?: return
        item?.also { item ->
            item.message.also { message ->
                val isVisible = binding.metadata.visibility != VISIBLE
                metadataVisibility.set(position, message, isVisible)
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
