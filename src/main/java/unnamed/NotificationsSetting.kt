package unnamed

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import com.opera.app.sports.R

/**
 * The notification choices of a chat, each a set of chat notification flags: every message, only
 * mentions and replies, or none (the two sets the 29→30 migration gives chats).
 */
enum class NotificationsSetting(@StringRes val textResId: Int, vararg types: ChatNotifications.Type) {
    ALL(
        R.string.hype_chat_notifications_all,
        ChatNotifications.Type.MESSAGE, ChatNotifications.Type.MENTION, ChatNotifications.Type.REPLY
    ),
    MENTIONS(R.string.hype_chat_notifications_mentions, ChatNotifications.Type.MENTION, ChatNotifications.Type.REPLY),
    NONE(R.string.hype_chat_notifications_none);

    val flags: Flags = Flags.Builder(*types).build()

    /** The label of the choice in the settings dialog. */
    val stateLabel: Int get() = textResId
    val title: Int get() = textResId

    companion object {
        /** The choice that holds exactly [flags]; other combinations count as [ALL] when messages are on. */
        fun of(flags: Flags): NotificationsSetting =
            values().firstOrNull { it.flags == flags }
                ?: if (ChatNotifications.Type.MESSAGE in flags) ALL else MENTIONS.takeIf { flags.flags != 0 } ?: NONE
    }
}

/** One row of a chat's notification dialog. */
data class NotificationOptionItem(val option: NotificationsSetting, val checked: Boolean) {
    object DiffCallback : DiffUtil.ItemCallback<NotificationOptionItem>() {
        override fun areItemsTheSame(oldItem: NotificationOptionItem, newItem: NotificationOptionItem) =
            oldItem.option == newItem.option

        override fun areContentsTheSame(oldItem: NotificationOptionItem, newItem: NotificationOptionItem) =
            oldItem == newItem
    }
}
