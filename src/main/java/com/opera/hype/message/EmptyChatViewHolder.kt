/*
 * Shows the placeholder for a chat with no messages and keeps it in step with chat data that
 * arrives later. onBind wires the close click and hands the holder's single ChatStateHolder to the
 * listener's openChat, which reports back through the ChatStateListener callbacks. Each callback
 * writes a property backed by an ObservableProperty, and a change reruns bindEmptyState. That
 * method reads both stored values together to set the chat icon, the label text and the visibility
 * of the empty view.
 */
package com.opera.hype.message

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import com.opera.app.sports.R
import com.opera.hype.chat.ChatColorPalette
import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatType
import com.opera.hype.chat.joinUserNames
import com.opera.hype.image.loadAvatar
import com.opera.hype.image.loadChatImageDefault
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import unnamed.AvatarLoader
import unnamed.EmptyChatBinding
import unnamed.EmptyChatItem
import unnamed.EncryptionManager
import unnamed.ImageUrlBuilder
import unnamed.User
import unnamed.ViewHolderBinder
import unnamed.setSize

class EmptyChatViewHolder(
    private val chatColors: ChatColorPalette,
    internal val delegate: EmptyChatListener,
    private val binding: EmptyChatBinding,
    private val avatarLoader: AvatarLoader,
    private val imageLoader: ImageUrlBuilder,
) : ViewHolderBinder<EmptyChatItem>(binding.root) {

    /**
     * Built once per view holder and handed out on every bind, so values from an earlier chat stay
     * stored until the listener replaces them.
     */
    private val stateHolder = ChatStateHolder(this)

    override fun onBind(item: EmptyChatItem, highlight: String?, isMine: Boolean, payload: List<Any>) {
        binding.emptyView.setOnClickListener { delegate.onClose() }
        delegate.openChat(item.chatId, stateHolder)
    }

    interface EmptyChatListener {
        fun openChat(chatId: String, stateHolder: ChatStateHolder)
        fun onClose()
        interface ChatStateListener {
            fun onChatChanged(chat: ChatDao.ChatWithParticipants?)
            fun onEncryptionStatusChanged(encryptionStatus: EncryptionManager.ChatStatus?)
        }
    }

    class ChatStateHolder(
        owner: EmptyChatViewHolder,
    ) : EmptyChatListener.ChatStateListener {
        private val chatObserver = ChatObserver(owner)
        private val encryptionObserver = EncryptionStatusObserver(owner)

        /**
         * Both start as null; writing either property can trigger a full rebind of the empty
         * state.
         */
        var chat: ChatDao.ChatWithParticipants? by chatObserver
        var encryptionStatus: EncryptionManager.ChatStatus? by encryptionObserver

        override fun onChatChanged(chat: ChatDao.ChatWithParticipants?) {
            this.chat = chat
        }

        override fun onEncryptionStatusChanged(encryptionStatus: EncryptionManager.ChatStatus?) {
            this.encryptionStatus = encryptionStatus
        }

        private class ChatObserver(private val owner: EmptyChatViewHolder) : ObservableProperty<ChatDao.ChatWithParticipants?>(null) {
            override fun afterChange(property: KProperty<*>, oldValue: ChatDao.ChatWithParticipants?, newValue: ChatDao.ChatWithParticipants?) {
                // Chats are compared with structural equality, so an equal but new chat object
                // causes no rebind.
                if (oldValue != newValue) bindEmptyState(owner)
            }
        }

        private class EncryptionStatusObserver(private val owner: EmptyChatViewHolder) : ObservableProperty<EncryptionManager.ChatStatus?>(null) {
            override fun afterChange(property: KProperty<*>, oldValue: EncryptionManager.ChatStatus?, newValue: EncryptionManager.ChatStatus?) {
                // Statuses are compared by reference here, unlike chats, so any different instance
                // triggers a rebind.
                if (oldValue !== newValue) bindEmptyState(owner)
            }
        }
    }

    private companion object {

        private fun bindEmptyState(holder: EmptyChatViewHolder) {
            val stateHolder = holder.stateHolder
            val chatWithParticipants = stateHolder.chat
            val binding = holder.binding
            // With no chat yet, the icon and label keep whatever they last showed; only the empty
            // view's visibility is updated.
            if (chatWithParticipants != null) {
                val participants = chatWithParticipants.participants()
                val chat = chatWithParticipants.chat
                bindChatIcon(binding, holder.chatColors, holder.avatarLoader, holder.imageLoader, chat, participants)
                val context = binding.root.context
                bindLabel(binding, context, chatWithParticipants, chat)
            }
            // The empty view, which also closes on click, is shown only while the encryption
            // status is Sending; null or any other status hides it.
            binding.emptyView.visibility = when (stateHolder.encryptionStatus) {
                EncryptionManager.ChatStatus.Sending -> View.VISIBLE
                else -> View.GONE
            }
        }

        private fun bindChatIcon(
            binding: EmptyChatBinding,
            chatColors: ChatColorPalette,
            avatarLoader: AvatarLoader,
            imageLoader: ImageUrlBuilder,
            chat: ChatInfo,
            participants: List<User>,
        ) {
            val isLargeAvatarChat = ChatInfo.isMassive(chat.id)
            // Massive chats use the xl avatar size; all others use the m size.
            val iconSizes = if (isLargeAvatarChat) R.dimen.hype_avatar_size_xl else R.dimen.hype_avatar_size_m
            val iconSize = binding.root.resources.getDimensionPixelSize(iconSizes)
            binding.icon.setSize(iconSize, iconSize)

            val backgroundColor = chatColors.getChatColor(chat.id)
            binding.iconOutline.background.setTint(backgroundColor)

            val club = chat.clubImage
            val clubImage = club?.avatar
            // A null club, a null avatar or an empty avatar string all count as no club image.
            val showClubImageAvatar = !clubImage.isNullOrEmpty()

            if (showClubImageAvatar) {
                binding.iconOutline.visibility = View.VISIBLE
                binding.icon.loadChatImageDefault(imageLoader, chat)
            } else {
                // Without a club image, non-club chats show the participants' avatar, while club
                // chats hide the outline and load nothing into the icon.
                val showDefaultAvatar = !ChatInfo.isClubChat(chat.id)
                if (showDefaultAvatar) {
                    binding.iconOutline.visibility = View.VISIBLE
                    avatarLoader.load(participants, null).into(binding.icon)
                } else {
                    binding.iconOutline.visibility = View.GONE
                }
            }
        }

        private fun bindLabel(
            holder: EmptyChatBinding,
            context: Context,
            chatWithParticipants: ChatDao.ChatWithParticipants,
            chat: ChatInfo,
        ) {
            holder.message.visibility = View.VISIBLE
            val inviter = chatWithParticipants.inviter?.user
            // Branches are checked in order, so a one-on-one chat with an inviter gets the invite
            // label before the channel, board or club checks run.
            val text = when {
                chat.type == ChatType.ONE_ON_ONE && inviter != null -> context.getString(R.string.hype_empty_chat_from_invite_label, inviter.name)
                ChatInfo.isChannel(chat.id) || ChatInfo.isBoard(chat.id) -> context.getString(R.string.hype_empty_club_label_no_title)
                !ChatInfo.isClubChat(chat.id) -> {
                    val resources = context.resources
                    val userOwner = chatWithParticipants.user
                    val userNames = when {
                        // A chat-level user takes priority over the group user list.
                        userOwner != null -> userOwner.getDisplayName(false)
                        else -> chatWithParticipants.mucUsers?.let { users ->
                            var userNames = joinUserNames(users.take(9))
                            // Example: 12 group users show the first 9 names joined, plus a count
                            // of 3 through the many-participants string; a null user list yields
                            // an empty name.
                            if (users.size > 9) userNames = resources.getString(R.string.hype_muc_many_participants, userNames, users.size - 9)
                            userNames
                        } ?: ""
                    }
                    context.getString(R.string.hype_empty_chat_label, userNames)
                }
                else -> {
                    val title = chat.clubImage?.title
                    val isNotBlankTitle = !title.isNullOrBlank()
                    // A null or blank club title falls back to the no-title label with no format
                    // arguments.
                    val stringId = if (isNotBlankTitle) R.string.hype_empty_club_label else R.string.hype_empty_club_label_no_title
                    val stringParams: Array<out Any> = if (isNotBlankTitle) arrayOf(title!!) else arrayOf()
                    context.getString(stringId, *stringParams)
                }
            }

            // The label strings are parsed as HTML; on N and later the legacy mode flag is passed,
            // and older versions use the deprecated one-argument overload.
            holder.message.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(text)
            }
        }
    }
}
