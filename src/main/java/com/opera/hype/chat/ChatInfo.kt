package com.opera.hype.chat

import com.opera.hype.message.ChatMessage
import unnamed.Flags
import java.util.Date

/**
 * One row of the `chats` table. [presentation] holds the optional presentation columns
 * (creation_date … post_chat_id); it is null when all of them are null.
 */
data class ChatInfo @JvmOverloads constructor(
    val id: String,
    val presentation: ClubImage? = null,
    val lastReadMessagePosition: Int = 0,
    val type: ChatType = ChatType.detect(id),
    // Every kind, as migration 29->30 gives a chat whose notifications are enabled (isNotificationsEnabled's default).
    val notifications: Flags = unnamed.NotificationsSetting.ALL.flags,
    val isNotificationsEnabled: Boolean = true,
    val lastNotifiedMessagePosition: Int = 0,
    val inviterId: String? = null,
    val mode: ChatInputAccessMode = ChatInputAccessMode.NORMAL,
    val lastMessagePosition: Int = 0,
    val unreadMessageCount: Int = 0,
    // As migration 30->31 sets it: a group waits for its first message, a club or channel for a member; any other
    // chat (one-on-one, roulette, ...) is active from its start.
    val status: ChatStatus = if (type == ChatType.GROUP || type == ChatType.CLUB || type == ChatType.CHANNEL) ChatStatus.NONE else ChatStatus.ACTIVE,
    val messageOrder: ChatOrder = if (type == ChatType.DISCUSSION) ChatOrder.OLDEST else ChatOrder.NEWEST,
) {
    val chatId: String get() = id
    val chatType: ChatType get() = type
    val clubImage: ClubImage? get() = presentation
    val post: ClubImage? get() = presentation

    /** The presentation columns of a chat row (a club's or group's title, avatar, post). */
    data class ClubImage @JvmOverloads constructor(
        val creationDate: Date?,
        val title: String?,
        val presentationVersion: Int = 0,
        val avatar: String? = null,
        val description: String? = null,
        val pinnedMessage: String? = null,
        val locator: ChatMessage.MessageLocator? = null,
    ) {
        constructor(creationDate: Date?, title: String?, avatar: String?) :
            this(creationDate, title, 0, avatar)

        fun withId(id: String): ChatInfo = ChatInfo(id, this)
    }

    /** Stored by ordinal in `chats.mode`. */
    enum class ChatInputAccessMode { NORMAL, NO_USER_MEDIA, READ_ONLY }

    /** Stored by ordinal in `chats.status`; ACTIVE once the chat is joined. */
    enum class ChatStatus { NONE, ACTIVE }

    /** Stored by ordinal in `chats.message_order`; discussions read oldest first. */
    enum class ChatOrder { NEWEST, OLDEST }

    /** A chat id with its notification flags. */
    data class ChatIdEntry(val id: String, val notifications: Flags)

    /** A member of a chat with its notification flags. */
    data class ChatMember(val userId: String, val notifications: Flags)

    /** A chat's post locator (`chats.post_id`, `post_chat_id`). */
    data class PostInfo(val chatId: String, val post: ChatMessage.MessageLocator?)

    companion object ChatCompanion {
        private fun typeOf(chatId: String) = ChatType.detect(chatId)

        @JvmStatic fun isChat(chatId: String) = typeOf(chatId) != ChatType.UNKNOWN
        /** An id that names no user or chat: it has no permission object and no member rights. */
        @JvmStatic fun isSystem(chatId: String) = typeOf(chatId) == ChatType.UNKNOWN
        @JvmStatic fun isValidChatId(chatId: String) = isChat(chatId)

        @JvmStatic fun isOneOnOne(chatId: String) = typeOf(chatId) == ChatType.ONE_ON_ONE
        @JvmStatic fun isPrivate(chatId: String) = isOneOnOne(chatId)
        @JvmStatic fun isPrivateId(chatId: String) = isOneOnOne(chatId)
        @JvmStatic fun isDirectChatId(chatId: String) = isOneOnOne(chatId)
        @JvmStatic fun isDialog(chatId: String) = isOneOnOne(chatId)

        @JvmStatic fun isGroup(chatId: String) = typeOf(chatId) == ChatType.GROUP
        @JvmStatic fun isMuc(chatId: String) = isGroup(chatId)
        @JvmStatic fun isMultiUser(chatId: String) = isGroup(chatId)
        @JvmStatic fun isGroupId(chatId: String) = isGroup(chatId)
        @JvmStatic fun isGroupChat(chatId: String) = isGroup(chatId)
        @JvmStatic fun isGroupChatId(chatId: String) = isGroup(chatId)

        @JvmStatic fun isClub(chatId: String) = typeOf(chatId) == ChatType.CLUB
        @JvmStatic fun isClubChat(chatId: String) = isClub(chatId)
        @JvmStatic fun isChannel(chatId: String) = typeOf(chatId) == ChatType.CHANNEL
        @JvmStatic fun isChannelChat(chatId: String) = isChannel(chatId)
        @JvmStatic fun isLive(chatId: String) = typeOf(chatId) == ChatType.LIVE
        @JvmStatic fun isLiveChat(chatId: String) = isLive(chatId)
        @JvmStatic fun isDiscussion(chatId: String) = typeOf(chatId) == ChatType.DISCUSSION
        @JvmStatic fun isBoard(chatId: String) = typeOf(chatId) == ChatType.BOARD
        @JvmStatic fun isRoulette(chatId: String) = typeOf(chatId) == ChatType.ROULETTE
        /** Chats with many members, open to anyone: clubs, channels, live chats, discussions and boards. */
        @JvmStatic fun isMassive(chatId: String) = typeOf(chatId).isPublic
        /** Long texts in these chats start cut to a few lines, with a button to expand them. */
        @JvmStatic fun isCollapsible(chatId: String) = isMassive(chatId)

        /** Chats hosted as a muc on the server: their history and reactions go through muc commands. */
        @JvmStatic fun supportsHistory(chatId: String) = when (typeOf(chatId)) {
            ChatType.GROUP, ChatType.CLUB, ChatType.CHANNEL, ChatType.LIVE, ChatType.DISCUSSION, ChatType.BOARD -> true
            else -> false
        }
        @JvmStatic fun usesReactCommand(chatId: String) = supportsHistory(chatId)
        @JvmStatic fun isReactionSupported(chatId: String) = supportsHistory(chatId)
    }
}
