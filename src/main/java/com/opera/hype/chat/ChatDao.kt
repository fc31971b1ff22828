/*
 * Room data access for chats, messages, reactions, reaction counters and chat members. Room
 * implements the annotated queries, and the concrete methods chain abstract ones into multi-step
 * operations. A saved message goes through saveMessage to saveChatMessage, then to
 * appendChatMessage (position one past the chat's last index) or prependChatMessage (one before a
 * given message), and finally to insertMessage; mention users and media are linked only after that
 * succeeds. Deletions and trims end with refreshChat, which recomputes the chat's last message
 * index and unread count from the messages that remain. Reaction counters carry a version that
 * rejects stale updates unless the save is forced.
 */
package com.opera.hype.chat

import com.opera.hype.chat.protocol.ActionMessageArgs
import android.database.sqlite.SQLiteConstraintException
import android.util.Base64
import androidx.paging.PagingSource
import androidx.room.Query
import com.opera.hype.media.MediaRecord
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageLoader
import com.opera.hype.message.MessageMedia
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import unnamed.User
import unnamed.ChatListFilter
import unnamed.ChatMember
import unnamed.ChatNotificationDao
import unnamed.ChatStatsDao
import unnamed.DeliveryStatus
import unnamed.DuplicateMessageException
import unnamed.Logger
import unnamed.MessageStore
import unnamed.MessageUser
import unnamed.MissingBeforeException
import unnamed.NoChatException
import unnamed.HypeResult
import unnamed.Reaction
import unnamed.ReactionCounter
import unnamed.ReactionDao
import unnamed.ReactionRecord
import unnamed.ReactionType
import unnamed.UserWithContact

/**
 * Serves as the store behind notification, message, reaction and message-loading interfaces, so
 * those interfaces' callers reach the same tables through these methods.
 */
abstract class ChatDao : ChatNotificationDao, MessageStore, ReactionDao, MessageLoader {

    /**
     * A chat with its optional one-on-one contact, inviter and group member users.
     */
    data class ChatWithParticipants(
        val chat: ChatInfo,
        val user: UserWithContact?,
        val inviter: UserWithContact?,
        val mucUsers: List<User>?
    ) {
        // Group members plus the one-on-one peer, if any
        fun participants(): List<User> = ((mucUsers ?: emptyList()) + peer()).filterNotNull()

        /**
         * Null when there is no contact or the contact has no user. participants() adds this after
         * the member users and then drops nulls, so with no members and no contact it returns an
         * empty list.
         */
        fun peer(): User? = user?.user
    }

    // Moves all messages of a chat to a new chat id; returns pairs of old and new message
    open suspend fun migrateChat(
        oldChatId: String,
        newChatId: String
    ): List<Pair<ChatMessage, ChatMessage>> {
        // If the target chat already exists, nothing is copied and an empty list is returned, so
        // messages are never merged into an existing chat.
        if (hasChat(newChatId)) return emptyList()
        val messages = getMessages(oldChatId, -1)
        // The copies keep the order of the originals, which the zip at the end relies on to pair
        // each original with its copy.
        val migrated = messages.mapTo(ArrayList(messages.size)) { message ->
            val oldId = message.id.value
            // The new message id is the old one, base64 encoded
            val newId = Base64.encodeToString(
                oldId.toByteArray(Charsets.UTF_8),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
            // The server id is cleared. Position and all other fields are kept from the original,
            // so the messages keep their relative order in the new chat.
            var copy = message.copy(id = ChatMessage.MessageId(newId), chatId = newChatId, serverId = null)
            // Only a sender id equal to the old chat id is rewritten; every other sender keeps its
            // id.
            if (copy.senderId == oldChatId) {
                copy = copy.copy(senderId = newChatId)
            }
            copy
        }
        // The old chat's messages stay in place, and no chat row for newChatId is inserted or
        // refreshed here.
        insertMessages(migrated)
        return messages.zip(migrated)
    }

    abstract suspend fun setMessageState(messageId: ChatMessage.MessageId, state: Int)

    abstract suspend fun replaceMessage(
        oldId: ChatMessage.MessageId,
        newId: ChatMessage.MessageId,
        chatId: String,
        text: String
    )

    abstract suspend fun insertChat(chat: ChatInfo): Long

    /**
     * Both branches end in refreshChat. When no messages remain, refreshChat returns early, so the
     * stored last index and unread count are left as they were.
     */
    open suspend fun clearChatMessages(chatId: String, deleteAll: Boolean) {
        if (deleteAll) {
            deleteAllChatMessages(chatId)
        } else {
            deleteChatMessages(chatId)
        }
        refreshChat(chatId)
    }

    abstract suspend fun insertChats(chats: List<ChatInfo>)

    abstract fun insertMessageMedia(media: ArrayList<MessageMedia>)

    abstract suspend fun deleteAllChatMessages(chatId: String)

    abstract fun insertMessage(message: ChatMessage): Long

    abstract suspend fun deleteChatMessages(chatId: String)

    abstract fun insertMessages(messages: ArrayList<ChatMessage>)

    abstract suspend fun clearChat(chatId: String)

    abstract suspend fun insertMessageUsers(users: ArrayList<MessageUser>)

    abstract suspend fun countUnreadMentions(chatId: String, userId: String): Int

    abstract suspend fun insertReaction(reaction: Reaction): Long

    abstract suspend fun deleteChatByChatId(chatId: String): Int

    /** Applies a `delete_all` (ActionHandler.DeleteAllHandler); returns how many messages went. */
    abstract suspend fun deleteAll(args: ActionMessageArgs.DeleteAll): Int

    abstract suspend fun insertReactionCounter(counter: ReactionCounter): Long

    abstract suspend fun countMatchingMessages(
        chatId: String,
        senderId: String?,
        types: List<String>,
        includeDeleted: Boolean,
        excludedIds: List<ChatMessage.MessageId>,
        onlyUnread: Boolean,
        after: Date?,
        before: Date?
    ): Int

    abstract suspend fun markChatRead(chatId: String)

    /**
     * This is a soft delete: the row stays, with placeholder text. The message is read first to
     * learn its chat id. A missing message returns false with nothing changed.
     */
    open suspend fun deleteMessage(messageId: ChatMessage.MessageId, placeholder: String): Boolean {
        val message = getMessage(messageId) ?: return false
        markMessageDeleted(messageId, placeholder)
        // The chat is refreshed before the reactions are removed, so its last index and unread
        // count reflect the deleted message.
        refreshChat(message.chatId)
        deleteMessageReactions(messageId)
        return true
    }

    abstract suspend fun markChatDelivered(chatId: String)

    /**
     * Inserts a message just before an existing one without touching the chat's last index or
     * unread count.
     */
    suspend fun prependChatMessage(
        message: ChatMessage,
        before: ChatMessage.MessageId
    ): HypeResult<ChatMessage> {
        // If the anchor message has no index, the result is a missing-before failure and nothing
        // is inserted.
        val beforeIndex = getMessageIndex(before)
            ?: return HypeResult.Failure(null, MissingBeforeException.MISSING_BEFORE)
        // For example, an anchor at position 5 gives the new message position 4.
        val indexed = message.copy(position = beforeIndex - 1)
        // A row id of -1 means the insert was ignored, which is reported as a duplicate-message
        // failure.
        if (insertMessage(indexed) == -1L) {
            return HypeResult.Failure(null, DuplicateMessageException.DUPLICATE_MESSAGE)
        }
        return HypeResult.Success(indexed, null)
    }

    abstract suspend fun deleteMessageReactions(messageId: ChatMessage.MessageId)

    abstract suspend fun markMessageDeleted(messageId: ChatMessage.MessageId, text: String)

    abstract suspend fun countMessagesBySender(chatId: String, senderId: String): Int

    // Trims every massive chat to keepCount messages until more than maxDeleted were removed
    suspend fun deleteOldMassiveChatMessages(keepCount: Int, maxDeleted: Int): Int {
        // The cap is checked only after each chat, and only when strictly exceeded. With
        // maxDeleted 100 and chats losing 80 and then 50 rows, the loop stops at 130; a total of
        // exactly 100 goes on to the next chat.
        var deleted = 0
        for (chatId in getMassiveChatIds()) {
            deleted += deleteOldChatMessages(chatId, keepCount)
            if (deleted > maxDeleted) {
                break
            }
        }
        return deleted
    }

    abstract suspend fun deleteAllChats()

    /**
     * The chat is refreshed only when rows were actually removed, so a no-op trim leaves it
     * unchanged.
     */
    open suspend fun deleteOldChatMessages(chatId: String, keepCount: Int): Int {
        val deleted = deleteOldMessages(chatId, keepCount)
        if (deleted > 0) {
            refreshChat(chatId)
        }
        return deleted
    }

    /**
     * Media links are written only after a successful save. They use message.id, which the saved
     * copy shares because only its position differs. An empty media list inserts an empty batch.
     */
    open suspend fun saveChatMessageWithMedia(
        message: ChatMessage,
        markRead: Boolean,
        createChat: Boolean,
        media: List<MediaRecord>,
        before: ChatMessage.MessageId?
    ): HypeResult<ChatMessage> {
        val result = saveChatMessage(message, markRead, createChat, before)
        if (result is HypeResult.Success) {
            insertMessageMedia(media.mapTo(ArrayList(media.size)) { MessageMedia(message.id, it.id) })
        }
        return result
    }

    abstract suspend fun deleteOldMessages(chatId: String, keepCount: Int): Int

    /**
     * Returns any failure from append or prepend unchanged, before mention users are written.
     */
    suspend fun saveChatMessage(
        message: ChatMessage,
        markRead: Boolean,
        createChat: Boolean,
        before: ChatMessage.MessageId?
    ): HypeResult<ChatMessage> {
        val result = if (before == null) {
            appendChatMessage(message, markRead, createChat)
        } else {
            prependChatMessage(message, before)
        }
        if (result !is HypeResult.Success) {
            return result
        }
        // With no extra data, a null user set or an empty set, the message is saved without user
        // rows.
        val users = message.extra?.users ?: emptySet()
        if (users.isEmpty()) {
            return result
        }
        // A constraint failure on the user rows is logged and swallowed, so the message still
        // counts as saved.
        try {
            insertMessageUsers(users.mapTo(ArrayList(users.size)) { MessageUser(message.id, it) })
        } catch (e: SQLiteConstraintException) {
            Logger.tag("ChatDao").error(e, "Couldn't save message users")
        }
        return result
    }

    abstract suspend fun countReactions(reaction: Reaction): Int

    /**
     * By default the message is appended and a missing chat is not created.
     */
    open suspend fun saveMessage(
        message: ChatMessage,
        markRead: Boolean,
        createChat: Boolean = false,
        before: ChatMessage.MessageId? = null
    ): HypeResult<ChatMessage> = saveChatMessage(message, markRead, createChat, before)

    /** Only the sender's own message is changed; returns the number of rows updated. */
    @Query("UPDATE messages SET text = :text, last_edit_date = :editedAt WHERE id = :messageId AND sender_id = :editorId")
    abstract suspend fun editMessage(messageId: ChatMessage.MessageId, text: String, editedAt: Date, editorId: String): Int

    /**
     * Deletes the message when [accountId] sent it, as its callers use it (DeleteMessageSender once its delete went out,
     * DeleteHandler for a delete its sender sent); false when the sender has no such message.
     */
    abstract suspend fun hasReaction(messageId: ChatMessage.MessageId, accountId: String): Boolean

    /**
     * Matches on message, sender and reaction type key. The count of removed rows feeds
     * deleteReaction.
     */
    @Query("DELETE FROM message_reactions WHERE message_id = :messageId AND sender_id = :senderId AND type = :type")
    abstract suspend fun deleteReactionRow(messageId: ChatMessage.MessageId, senderId: String, type: String): Int

    /**
     * True only when at least one row was removed.
     */
    final override suspend fun deleteReaction(reaction: Reaction): Boolean =
        deleteReactionRow(reaction.messageId, reaction.senderId, reaction.type.key) > 0

    /**
     * On a unique-constraint collision the existing row is replaced rather than failing, so
     * recording a reaction again overwrites it.
     */
    @Query("INSERT OR REPLACE INTO account_message_reactions (account_id, chat_id, message_id, type, creation_date) VALUES (:accountId, :chatId, :messageId, :type, :creationDate)")
    abstract suspend fun insertAccountReaction(accountId: String, chatId: String, messageId: ChatMessage.MessageId, type: String, creationDate: Long)

    @Query("DELETE FROM account_message_reactions WHERE account_id = :accountId AND chat_id = :chatId AND message_id = :messageId AND type = :type")
    abstract suspend fun deleteAccountReaction(accountId: String, chatId: String, messageId: ChatMessage.MessageId, type: String)

    /**
     * The creation date is stored as epoch milliseconds from Date.time.
     */
    final override suspend fun insertRecord(record: ReactionRecord) = insertAccountReaction(
        record.accountId, record.chatId, record.messageId, record.reaction.key, record.dateCreated.time
    )

    /**
     * The creation date is not part of the match, so the row is found by account, chat, message
     * and type alone.
     */
    final override suspend fun deleteRecord(record: ReactionRecord) = deleteAccountReaction(
        record.accountId, record.chatId, record.messageId, record.reaction.key
    )

    abstract fun getChatWithParticipants(uid: String): Flow<ChatWithParticipants?>

    abstract suspend fun setLastReadMessageIndex(chatId: String, index: Int)

    abstract suspend fun getExistingChatIds(chatIds: List<String>): List<String>

    abstract suspend fun updateMessageReply(messageId: ChatMessage.MessageId, replyToId: ChatMessage.MessageId?, date: Date)

    abstract fun observeChatMessages(chatId: String): Flow<List<ChatMessage>>

    abstract suspend fun setChatDraft(chatId: String, draft: String?)

    abstract suspend fun getChat(chatId: String): ChatInfo?

    abstract suspend fun markMessageSeen(messageId: ChatMessage.MessageId)

    abstract fun observeChat(chatId: String): Flow<ChatInfo?>

    abstract suspend fun updateChatInfo(
        chatId: String,
        title: String?,
        avatar: String?,
        description: String?
    )

    /** Sets only the chat's title (its muc name). */
    abstract suspend fun updateMucName(chatId: String, name: String)

    abstract fun observeLastMessage(chatId: String): Flow<ChatMessage?>

    /**
     * A missing counter starts at count 0, version 0. The save is forced so the version check
     * cannot reject it. For example, count 3 with delta -1 is saved as 2.
     */
    override suspend fun incrementReactionCount(messageId: ChatMessage.MessageId, type: ReactionType, delta: Int) {
        val counter = getReactionCounter(messageId, type) ?: ReactionCounter(messageId, type, 0, 0)
        saveReactionCounter(counter.copy(count = counter.count + delta), true)
    }

    abstract fun chatStatsDao(): ChatStatsDao

    abstract suspend fun updateChatLastMessage(chatId: String, index: Int, unreadIncrement: Int)

    abstract fun observeChatList(filter: ChatListFilter): Flow<List<ChatInfo>>

    /**
     * A chat with no messages returns without any update. Otherwise the last index is set to the
     * highest message position first, and the unread count is recomputed after that.
     */
    open suspend fun refreshChat(chatId: String) {
        val maxIndex = getMaxMessageIndex(chatId) ?: return
        setChatLastMessageIndex(chatId, maxIndex)
        updateUnreadCount(chatId)
    }

    abstract fun observeActiveChats(): Flow<List<ChatInfo>>

    /**
     * True when at least one matching reaction row is counted.
     */
    final override suspend fun hasReaction(reaction: Reaction): Boolean = countReactions(reaction) > 0

    abstract fun observeArchivedChats(): Flow<List<ChatInfo>>

    abstract suspend fun setChatLastMessageIndex(chatId: String, index: Int)

    /**
     * Reactions to unknown messages are refused up front. An ignored insert (row id not above 0)
     * or a logged constraint failure both return false.
     */
    override suspend fun saveReaction(reaction: Reaction): Boolean {
        if (!messageExists(reaction.messageId)) {
            return false
        }
        return try {
            insertReaction(reaction) > 0L
        } catch (e: SQLiteConstraintException) {
            Logger.tag("ChatDao").error(e, "Could not save reaction: $reaction")
            false
        }
    }

    abstract suspend fun getChatIds(): List<String>

    /**
     * Reads one snapshot of the chats through first(), emits one entry per group chat whose
     * notification flags differ from ALL, then completes; later changes are not followed.
     */
    final override fun observeMutedChats(): Flow<ChatInfo.ChatIdEntry> = flow {
        for (chat in observeChats().first()) {
            if (chat.type.isMuc && chat.notifications != unnamed.NotificationsSetting.ALL.flags) {
                emit(ChatInfo.ChatIdEntry(chat.id, chat.notifications))
            }
        }
    }

    /** Deletes the messages of the clubs the account is no longer in (club chats not ACTIVE). */
    abstract suspend fun deleteLeftClubsMessages()

    /** Whether any message still waits to be delivered (delivery status PENDING). */
    abstract fun observeHasPending(): Flow<Boolean>

    /** Club chats (ChatType.CLUB), by id. */
    abstract suspend fun getAllClubIds(): List<String>

    abstract suspend fun setMessageFlags(messageId: ChatMessage.MessageId, flags: Int)

    // Stored last message index of the chat, null if there is no such chat
    abstract suspend fun getChatLastMessageIndex(chatId: String): Int?

    abstract suspend fun setMessageDeliveryStatus(messageId: ChatMessage.MessageId, status: DeliveryStatus, date: Date)

    abstract suspend fun getMassiveChatIds(): List<String>

    abstract suspend fun deleteChatMembers(chatId: String)

    /** The chat's members, again on every change of the members or users. */
    @Query("SELECT users.* FROM users INNER JOIN chat_members ON chat_members.user_id = users.id WHERE chat_members.chat_id = :chatId")
    abstract fun observeMembers(chatId: String): Flow<List<User>>

    /** Returns the number of rows removed: 0 when the user was not a member. */
    @Query("DELETE FROM chat_members WHERE chat_id = :chatId AND user_id = :userId")
    abstract suspend fun removeChatMember(chatId: String, userId: String): Int

    abstract suspend fun syncChatMembers(chatId: String)

    abstract suspend fun getChatWithParticipantsRaw(uid: String): ChatWithParticipants?

    abstract suspend fun syncChats()

    abstract suspend fun replaceSenderId(oldId: String, newId: String)

    abstract fun observeUnreadCount(chatId: String): Flow<Int>

    abstract suspend fun updateReactionCounter(counter: ReactionCounter): Int

    abstract suspend fun getReactionCounter(messageId: ChatMessage.MessageId, type: ReactionType): ReactionCounter?

    override suspend fun saveReactionCounter(counter: ReactionCounter, force: Boolean): Boolean {
        // With no stored counter, the incoming one is inserted and its version is not checked.
        val existing = getReactionCounter(counter.messageId, counter.type)
            ?: return insertReactionCounter(counter) > 0L
        // Without force, the update goes through only when the incoming version is strictly newer:
        // existing 5 and incoming 5 return false, while incoming 6 updates.
        if (!force && existing.version >= counter.version) {
            return false
        }
        return updateReactionCounter(counter) > 0
    }

    abstract suspend fun refreshChatMentions(chatId: String)

    abstract suspend fun setChatStatus(chatId: String, status: ChatInfo.ChatStatus): Int

    abstract suspend fun countChats(): Int

    abstract suspend fun updateUnreadCount(chatId: String)

    /**
     * Returns the stored chat when there is one. Otherwise a one-on-one chat is built, inserted
     * and returned; for an invite, the chat id also serves as the inviter id. The insert's result
     * is not checked.
     */
    open suspend fun getOrCreateOneOnOneChat(chatId: String, isInvite: Boolean): ChatInfo {
        val existing = getChat(chatId)
        if (existing != null) {
            return existing
        }
        val chat = ChatInfo(id = chatId, type = ChatType.ONE_ON_ONE, inviterId = if (isInvite) chatId else null)
        insertChat(chat)
        return chat
    }

    /**
     * An insert result of -1 means the row already exists. Only title, avatar and description are
     * then updated, from presentation, which passes all three as null when presentation is absent.
     * Other stored fields are kept.
     */
    open suspend fun upsertChat(chat: ChatInfo) {
        if (insertChat(chat) != -1L) {
            return
        }
        val info = chat.presentation
        updateChatInfo(chat.id, info?.title, info?.avatar, info?.description)
    }

    // Returns the settings that changed at least one row
    override suspend fun applyChatSettings(settings: List<Chat.Setting>): List<Chat.Setting> =
        settings.filter { applyChatSetting(it.chatId, it.value) > 0 }

    /**
     * Returns the number of rows updated, 0 for an unknown chat id, which is how applyChatSettings
     * filters the settings.
     */
    @Query("UPDATE chats SET notifications = :value WHERE id = :chatId")
    abstract suspend fun applyChatSetting(chatId: String, value: unnamed.Flags): Int

    /**
     * Gives prependChatMessage the position of its anchor; null makes that method fail.
     */
    abstract suspend fun getMessageIndex(messageId: ChatMessage.MessageId): Int?

    /** The message whose server id is [messageId] (the form with a ':'). */
    abstract suspend fun getMessageByQualifiedId(messageId: ChatMessage.MessageId): ChatMessage?

    override suspend fun fetchMessage(messageId: ChatMessage.MessageId): ChatMessage? = getMessage(messageId)

    /**
     * The earliest message by position, or null for an empty chat.
     */
    @Query("SELECT * FROM messages WHERE chat_id = :chatId ORDER BY position ASC LIMIT 1")
    abstract suspend fun getFirstMessageInChat(chatId: String): ChatMessage?

    @Query("SELECT * FROM messages WHERE chat_id = :chatId ORDER BY position ASC LIMIT 1")
    abstract fun observeFirstMessage(chatId: String): Flow<ChatMessage?>

    /** The chat's messages as list rows, newest first, or oldest first for [ChatInfo.ChatOrder.OLDEST] chats. */
    fun pagingSource(chatId: String, order: ChatInfo.ChatOrder): PagingSource<Int, MessageItem> =
        if (order == ChatInfo.ChatOrder.OLDEST) pagingSourceOldestFirst(chatId) else pagingSourceNewestFirst(chatId)

    /**
     * Newest first because positions only grow as appendChatMessage adds messages.
     */
    @Query("SELECT * FROM messages WHERE chat_id = :chatId ORDER BY position DESC")
    abstract fun pagingSourceNewestFirst(chatId: String): PagingSource<Int, MessageItem>

    @Query("SELECT * FROM messages WHERE chat_id = :chatId ORDER BY position ASC")
    abstract fun pagingSourceOldestFirst(chatId: String): PagingSource<Int, MessageItem>

    /**
     * The comparison is strict, so the message at the given position itself is not counted.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM messages WHERE chat_id = :chatId AND sender_id = :senderId AND position > :position)")
    abstract suspend fun hasMessagesFromAfter(chatId: String, senderId: String, position: Int): Boolean

    /**
     * The same strict comparison as hasMessagesFromAfter, in the opposite direction.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM messages WHERE chat_id = :chatId AND sender_id = :senderId AND position < :position)")
    abstract suspend fun hasMessagesFromBefore(chatId: String, senderId: String, position: Int): Boolean

    /**
     * The anchor's position is looked up by id alone. An unknown id makes the subquery NULL, the
     * comparison never true and the result empty.
     */
    @Query("SELECT * FROM messages WHERE chat_id = :chatId AND position > (SELECT position FROM messages WHERE id = :messageId) ORDER BY position ASC")
    abstract suspend fun getMessagesAfter(messageId: ChatMessage.MessageId, chatId: String): List<ChatMessage>

    /** The message with its sender, media, reactions, reply and forward data (ChatMessagesQuery). */
    @Query("SELECT * FROM messages WHERE id = :messageId")
    abstract suspend fun getMessageItem(messageId: ChatMessage.MessageId): MessageItem?

    /** Marks the message's media as uploaded (upload_status NONE). */
    @Query("UPDATE messages SET upload_status = 0 WHERE id = :messageId")
    abstract suspend fun updateMessage(messageId: ChatMessage.MessageId): Int

    /** The messages whose media still wait for upload (upload_status PENDING), oldest first. */
    @Query("SELECT id FROM messages WHERE upload_status = 1 ORDER BY creation_date")
    abstract suspend fun getMessageIdsToRetry(): List<ChatMessage.MessageId>

    /** Whether [userId] is the account's own user (the users row in slot SLOT_ME). */
    @Query("SELECT EXISTS(SELECT 1 FROM users WHERE id = :userId AND slot = -3)")
    abstract suspend fun isOwnUser(userId: String): Boolean

    /** How many messages of [chatId] come before [position]: the index of that message in the chat. */
    @Query("SELECT COUNT(*) FROM messages WHERE chat_id = :chatId AND position < :position")
    abstract suspend fun getPositionInChat(chatId: String, position: Int): Int

    /** Whether [userId] is a member of [chatId], again on every change of the members. */
    @Query("SELECT EXISTS(SELECT 1 FROM chat_members WHERE chat_id = :chatId AND user_id = :userId)")
    abstract fun observeUserInChat(userId: String, chatId: String): Flow<Boolean>

    abstract fun observeChats(): Flow<List<ChatInfo>>

    abstract fun observeChatMedia(chatId: String): Flow<List<MediaRecord>>

    abstract fun observeMessagesFrom(chatId: String, senderId: String): Flow<List<ChatMessage>>

    abstract suspend fun insertChatMembers(members: List<ChatMember>): List<Long>

    abstract fun observeMentions(chatId: String): Flow<List<ChatMessage>>

    /**
     * Appends a message after the chat's current last message and updates the chat's counters.
     */
    open suspend fun appendChatMessage(
        message: ChatMessage,
        markRead: Boolean,
        createChat: Boolean
    ): HypeResult<ChatMessage> {
        // A null last index is taken to mean the chat does not exist.
        val lastIndex = getChatLastMessageIndex(message.chatId)
        if (lastIndex == null) {
            if (!createChat) {
                return HypeResult.Failure(null, NoChatException.NO_CHAT)
            }
            // A missing chat fails unless createChat is set, in which case a one-on-one chat keyed
            // by the message's chat id is created first.
            insertChat(ChatInfo(id = message.chatId, type = ChatType.ONE_ON_ONE))
        }
        // A chat created just now starts at 1. For example, a last index of 41 gives 42.
        val index = (lastIndex ?: 0) + 1
        val indexed = message.copy(position = index)
        // On a duplicate the failure is returned, but a chat created earlier in this call is kept.
        if (insertMessage(indexed) == -1L) {
            return HypeResult.Failure(null, DuplicateMessageException.DUPLICATE_MESSAGE)
        }
        // The unread count goes up by 1 only for messages from other users; the account's own
        // messages add 0.
        updateChatLastMessage(message.chatId, index, if (!isOwnUser(message.senderId)) 1 else 0)
        // markRead moves the read marker to the new message and recomputes the unread count, which
        // cancels the increment just made.
        if (markRead) {
            setLastReadMessageIndex(message.chatId, index)
            updateUnreadCount(message.chatId)
        }
        // The first message in a group chat, at index 1, sets the chat's status to ACTIVE.
        if (ChatInfo.isGroupChatId(message.chatId) && index == 1) {
            setChatStatus(message.chatId, ChatInfo.ChatStatus.ACTIVE)
        }
        return HypeResult.Success(indexed, null)
    }

    abstract suspend fun messageExists(messageId: ChatMessage.MessageId): Boolean

    /**
     * Always appends, never creates the chat and never marks the message read. The given users are
     * inserted after any mention users from the message's extra data. A constraint failure here is
     * not caught and reaches the caller.
     */
    open suspend fun saveMessageWithUsers(message: ChatMessage, users: Set<String>): HypeResult<ChatMessage> {
        val result = saveChatMessage(message, false, false, null)
        if (result is HypeResult.Success) {
            insertMessageUsers(users.mapTo(ArrayList(users.size)) { MessageUser(message.id, it) })
        }
        return result
    }

    abstract suspend fun updateMemberRole(chatId: String, userId: String, role: Int)

    abstract suspend fun setMemberPermissions(chatId: String, userId: String, permissions: Int)

    // Highest message index found among the chat's messages
    abstract suspend fun getMaxMessageIndex(chatId: String): Int?

    abstract suspend fun hasChat(chatId: String): Boolean

    abstract fun observeTotalUnreadCount(): Flow<Int>

    abstract suspend fun copyMessage(
        sourceId: ChatMessage.MessageId,
        targetId: ChatMessage.MessageId,
        chatId: String,
        text: String
    )

    abstract suspend fun isChatMember(chatId: String, userId: String): Boolean

    abstract fun observePinnedChats(): Flow<List<ChatInfo>>
}
