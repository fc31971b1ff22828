/*
 * Stores and reads chats, messages, media links, mentions, reactions, drafts and members in SQLite
 * with hand-written SQL. Public members go through a few private helpers: exec runs a block inside
 * a database transaction on Room's transaction executor, observe builds a flow that re-runs its
 * block when one of the named tables changes, and write, insert and read bind arguments after arg
 * has converted ids, dates and booleans. Rows become objects through chatOf, messageOf, userOf and
 * contactOf, and their column names must match chatColumns and messageColumns, which the inserts
 * use. A chat screen's messages come as pages of MessageItem from MessagePagingSource, which uses
 * itemOf to add each message's sender, media, reactions, mentions, reply and forward data. A page
 * is dropped when its tables change.
 */
package com.opera.hype.chat

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.CoroutinesRoom
import androidx.room.InvalidationTracker
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.opera.hype.HypeDatabase
import com.opera.hype.media.MediaRecord
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageExtra
import com.opera.hype.chat.protocol.ActionMessageArgs
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageMedia
import java.util.Date
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.User
import unnamed.ChatListFilter
import unnamed.ChatMember
import unnamed.ChatStatsDao
import unnamed.ContactInfo
import unnamed.ContactName
import unnamed.DeliveryStatus
import unnamed.Flags
import unnamed.MessageUser
import unnamed.MessageUserWithContact
import unnamed.Reaction
import unnamed.ReactionCounter
import unnamed.ReactionRecord
import unnamed.ReactionType
import unnamed.UserWithContact

/**
 * The implementation of [ChatDao] over the tables of [HypeDatabase] (chats, messages, message_users, message_medias,
 * message_reactions, message_reaction_counters, account_message_reactions, chat_members, users, contacts), in the form
 * Room generates: suspend members run through [CoroutinesRoom.execute], flows re-query on changes of their tables.
 */
class ChatDaoImpl(@JvmField val database: HypeDatabase) : ChatDao(), ChatStatsDao {

    /** A message's extra is read and written by the database's converter, with the chat's Gson and its adapters. */
    private val extraConverter by lazy { database.getTypeConverter(MessageExtra.Deserializer::class.java)!! }

    /** The date converter the generated query code holds (dates as epoch millis, [AdOverlayDispatcher]'s statics). */
    @JvmField
    val dateConverter = unnamed.AdOverlayDispatcher(0)

    /** The notification-flags and input-mode converters the generated chat readers and writers hold. */
    @JvmField
    val flagsConverter = Flags.FlagsAccessor

    @JvmField
    val modeConverter = ModeConverter

    /** `chats.mode` holds the ChatInputAccessMode's ordinal. */
    object ModeConverter {
        /**
         * chatOf reads this column back through ChatInputAccessMode.values()[...], so reordering
         * or inserting enum constants changes what stored rows mean. insertChatSync writes
         * mode.ordinal itself.
         */
        fun fromChatMediaAccessMode(mode: ChatInfo.ChatInputAccessMode): Int = mode.ordinal
    }

    // --- plumbing -------------------------------------------------------------------------------------------------

    /** In Room's own transaction, as the generated writes are: its end is what makes the invalidation tracker look. */
    private suspend fun <T> exec(block: () -> T): T = CoroutinesRoom.execute(database, true, Callable { database.runInTransaction(Callable { block() }) })

    /**
     * createFlow runs block once when the flow is collected and again whenever the invalidation
     * tracker reports a change to one of tables. A table that the block reads but that is not
     * listed here does not cause a new emission.
     */
    private fun <T> observe(vararg tables: String, block: () -> T): Flow<T> =
        CoroutinesRoom.createFlow(database, false, arrayOf(*tables), Callable { block() })

    /**
     * A MessageId becomes its string value, a Date becomes epoch millis and a Boolean becomes 1 or
     * 0, so SQLiteQuery binding only ever sees plain values. A null passes through and binds as
     * SQL NULL.
     */
    private fun arg(value: Any?): Any? = when (value) {
        is ChatMessage.MessageId -> value.value
        is Date -> value.time
        is Boolean -> if (value) 1 else 0
        else -> value
    }

    /**
     * Returns the number of rows changed. An UPDATE or DELETE that matches nothing returns 0, and
     * callers such as editMessage and removeChatMember pass that count on.
     */
    private fun write(sql: String, vararg args: Any?): Int = database.compileStatement(sql).use { statement ->
        SimpleSQLiteQuery.bind(statement, args.map { arg(it) }.toTypedArray())
        statement.executeUpdateDelete()
    }

    /**
     * Returns the new row id. With INSERT OR IGNORE, a row that conflicts with an existing one is
     * skipped, and Android then returns -1 instead of an id.
     */
    private fun insert(sql: String, vararg args: Any?): Long = database.compileStatement(sql).use { statement ->
        SimpleSQLiteQuery.bind(statement, args.map { arg(it) }.toTypedArray())
        statement.executeInsert()
    }

    /**
     * map is called once per row, with the cursor already moved onto that row. The list is sized
     * from cursor.count, and the cursor is closed by use even when map throws.
     */
    private fun <T> read(sql: String, vararg args: Any?, map: (Cursor) -> T): List<T> =
        database.query(SimpleSQLiteQuery(sql, args.map { arg(it) }.toTypedArray())).use { cursor ->
            val rows = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) rows.add(map(cursor))
            rows
        }

    /**
     * Takes the first column of the first row. It is null when there are no rows or the value is
     * NULL, as with MAX over an empty chat. Count queries add ?: 0, and EXISTS queries compare
     * with 1.
     */
    private fun readInt(sql: String, vararg args: Any?): Int? =
        read(sql, *args) { if (it.isNull(0)) null else it.getInt(0) }.firstOrNull()

    /**
     * Builds the bind list for an IN clause: a count of 3 gives "?,?,?".
     */
    private fun placeholders(count: Int) = List(count) { "?" }.joinToString(",")

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no such column.
     * The row readers therefore need SELECT * or a query that names every column they read.
     */
    private fun Cursor.str(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))

    /**
     * Keeps NULL apart from 0. date() and the reply_to_is_deleted check need that difference to
     * tell an unset value from a stored one.
     */
    private fun Cursor.longOrNull(column: String): Long? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }

    private fun Cursor.date(column: String): Date? = longOrNull(column)?.let { Date(it) }

    // --- rows -----------------------------------------------------------------------------------------------------

    private fun chatOf(c: Cursor): ChatInfo {
        // A chat row must have an id. A NULL here throws a NullPointerException from !!.
        val id = c.str("id")!!
        val creationDate = c.longOrNull("creation_date") ?: 0L
        val postId = c.str("post_id")
        val postChatId = c.str("post_chat_id")
        val title = c.str("title")
        val avatar = c.str("avatar")
        val description = c.str("description")
        val pinned = c.str("pinned_message")
        // A row written without presentation has only its NOT NULL defaults there.
        val presentation = if (creationDate == 0L && title == null && avatar == null && description == null &&
            pinned == null && postId == null && postChatId == null
        ) {
            null
        } else {
            // Any one of the seven fields being set creates a presentation. A locator exists when
            // either post column is set; for example, a NULL post_id with a set post_chat_id gives
            // a locator whose message id is null.
            ChatInfo.ClubImage(
                Date(creationDate), title, c.int("presentation_version"), avatar, description, pinned,
                if (postId == null && postChatId == null) null
                else ChatMessage.MessageLocator(postId?.let { ChatMessage.MessageId(it) }, postChatId)
            )
        }
        // The type is looked up by its stored value and falls back to UNKNOWN. mode, status and
        // message_order instead index values() by ordinal, and an out-of-range number throws
        // ArrayIndexOutOfBoundsException.
        val typeValue = c.int("type")
        return ChatInfo(
            id = id,
            presentation = presentation,
            lastReadMessagePosition = c.int("last_read_message_position"),
            type = ChatType.values().firstOrNull { it.value == typeValue } ?: ChatType.UNKNOWN,
            notifications = Flags(c.int("notifications")),
            isNotificationsEnabled = c.int("is_notifications_enabled") != 0,
            lastNotifiedMessagePosition = c.int("last_notified_message_position"),
            inviterId = c.str("inviter_id"),
            mode = ChatInfo.ChatInputAccessMode.values()[c.int("mode")],
            lastMessagePosition = c.int("last_message_position"),
            unreadMessageCount = c.int("unread_message_count"),
            status = ChatInfo.ChatStatus.values()[c.int("status")],
            messageOrder = ChatInfo.ChatOrder.values()[c.int("message_order")],
        )
    }

    private fun messageOf(c: Cursor): ChatMessage {
        val replyId = c.str("reply_to_message_id")
        val replyText = c.str("reply_to_text")
        val replyDeleted = c.longOrNull("reply_to_is_deleted")
        val replyUser = c.str("reply_to_user_id")
        val forwardedId = c.str("forwarded_from_message_id")
        val forwardedUser = c.str("forwarded_from_user_id")
        // replyTo is null only when all four reply columns are NULL. isDeleted is true only for a
        // stored 1, which is what arg writes for true. forwardedFrom is null only when both
        // forwarded columns are NULL. id, chat_id, sender_id and creation_date must be non-NULL.
        return ChatMessage(
            id = ChatMessage.MessageId(c.str("id")!!),
            chatId = c.str("chat_id")!!,
            position = c.int("position"),
            senderId = c.str("sender_id")!!,
            creationDate = c.date("creation_date")!!,
            sendDate = c.date("send_date"),
            deliveryStatus = DeliveryStatus.fromValue(c.int("delivery_status")),
            deliveryCount = c.int("delivery_count"),
            firstDeliveryDate = c.date("first_delivery_date"),
            lastEditDate = c.date("last_edit_date"),
            type = ChatMessage.MessageType2.MessageTypeFactory.fromValue(c.int("type")),
            isStatus = c.int("is_status") != 0,
            text = c.str("text"),
            uploadStatus = ChatMessage.UploadStatus.values()[c.int("upload_status")],
            replyTo = if (replyId == null && replyText == null && replyDeleted == null && replyUser == null) null
            else ChatMessage.ReactionSelection(replyId?.let { ChatMessage.MessageId(it) }, replyText, replyDeleted == 1L, replyUser),
            serverId = c.str("server_id")?.let { ChatMessage.MessageId(it) },
            forwardedFrom = if (forwardedId == null && forwardedUser == null) null
            else ChatMessage.ForwardInfo(forwardedId?.let { ChatMessage.MessageId(it) }, forwardedUser),
            extra = extraConverter.deserialize(c.str("extra")),
            threadId = c.str("thread_id"),
        )
    }

    private fun userOf(c: Cursor) = User(
        id = c.str("id")!!,
        name = c.str("name"),
        avatar = c.str("avatar"),
        slot = c.int("slot"),
        identityKey = c.str("identity_key"),
        isBot = c.int("is_bot") != 0,
        presentationVersion = c.int("presentation_version"),
        capabilities = Flags(c.int("capabilities")),
    )

    /**
     * name, phone and phone_hash must be non-NULL, or !! throws. A stored avatar string is parsed
     * into a Uri.
     */
    private fun contactOf(c: Cursor) = ContactInfo(
        id = c.str("id")!!,
        name = c.str("name")!!,
        avatar = c.str("avatar")?.let { android.net.Uri.parse(it) },
        phone = c.str("phone")!!,
        phoneHash = c.str("phone_hash")!!,
        userId = c.str("user_id"),
        nameParts = ContactName(c.str("name_first"), c.str("name_middle"), c.str("name_last")),
    )

    /**
     * Returns null when there is no users row. The contact is the first contacts row with that
     * user_id, and LIMIT 1 without ORDER BY does not fix which row that is when there are several.
     */
    private fun userWithContact(userId: String): UserWithContact? {
        val user = read("SELECT * FROM users WHERE id = ?", userId) { userOf(it) }.firstOrNull() ?: return null
        val contact = read("SELECT * FROM contacts WHERE user_id = ? LIMIT 1", userId) { contactOf(it) }.firstOrNull()
        return UserWithContact(user, contact)
    }

    /**
     * Reads the chat row by id. An unknown id gives null, not an exception.
     */
    private fun chatSync(chatId: String): ChatInfo? = read("SELECT * FROM chats WHERE id = ?", chatId) { chatOf(it) }.firstOrNull()

    private fun messageSync(messageId: ChatMessage.MessageId): ChatMessage? =
        read("SELECT * FROM messages WHERE id = ?", messageId) { messageOf(it) }.firstOrNull()

    /**
     * In a one-on-one chat the peer is the user whose id is the chat id, and members stays null.
     * Other chats get a null peer and their members through chat_members. The inviter is looked up
     * for every chat type.
     */
    private fun chatWithParticipantsSync(uid: String): ChatWithParticipants? {
        val chat = chatSync(uid) ?: return null
        val peer = if (chat.type == ChatType.ONE_ON_ONE) userWithContact(uid) else null
        val inviter = chat.inviterId?.let { userWithContact(it) }
        val members = if (chat.type == ChatType.ONE_ON_ONE) null else read(
            "SELECT users.* FROM users INNER JOIN chat_members ON chat_members.user_id = users.id WHERE chat_members.chat_id = ?",
            uid
        ) { userOf(it) }
        return ChatWithParticipants(chat, peer, inviter, members)
    }

    /**
     * The order here must match the argument order in insertChatSync and the placeholders(20)
     * count there. Adding a column means changing all three together.
     */
    private val chatColumns = "id, last_read_message_position, type, notifications, is_notifications_enabled, " +
        "last_notified_message_position, inviter_id, mode, last_message_position, unread_message_count, status, " +
        "message_order, creation_date, title, presentation_version, avatar, description, pinned_message, post_id, post_chat_id"

    /**
     * With OR IGNORE, an existing chat with the same key keeps its row unchanged and the result is
     * -1. A null presentation writes creation date 0, version 0 and NULLs, which chatOf reads back
     * as a null presentation.
     */
    private fun insertChatSync(chat: ChatInfo): Long {
        val p = chat.presentation
        return insert(
            "INSERT OR IGNORE INTO chats ($chatColumns) VALUES (${placeholders(20)})",
            chat.id, chat.lastReadMessagePosition, chat.type.value, chat.notifications.flags, chat.isNotificationsEnabled,
            chat.lastNotifiedMessagePosition, chat.inviterId, chat.mode.ordinal, chat.lastMessagePosition,
            chat.unreadMessageCount, chat.status.ordinal, chat.messageOrder.ordinal, p?.creationDate?.time ?: 0L, p?.title,
            p?.presentationVersion ?: 0, p?.avatar, p?.description, p?.pinnedMessage, p?.locator?.messageId,
            p?.locator?.postChatId
        )
    }

    /**
     * copyMessage splits this string on ", " and relies on id and chat_id coming first and on a
     * column named exactly text. Any change here must keep that form.
     */
    private val messageColumns = "id, chat_id, position, sender_id, creation_date, send_date, delivery_status, " +
        "delivery_count, first_delivery_date, last_edit_date, type, is_status, text, upload_status, server_id, extra, " +
        "thread_id, reply_to_message_id, reply_to_text, reply_to_is_deleted, reply_to_user_id, " +
        "forwarded_from_message_id, forwarded_from_user_id"

    /**
     * Binds the 23 values in the order of messageColumns. extra is stored as JSON from the
     * converter's Gson, or NULL when absent. A replyTo or forwardedFrom that is null leaves all of
     * its columns NULL.
     */
    private fun insertMessageSync(m: ChatMessage): Long = insert(
        "INSERT OR IGNORE INTO messages ($messageColumns) VALUES (${placeholders(23)})",
        m.id, m.chatId, m.position, m.senderId, m.creationDate, m.sendDate, m.deliveryStatus.value, m.deliveryCount,
        m.firstDeliveryDate, m.lastEditDate, m.type.value, m.isStatus, m.text, m.uploadStatus.ordinal, m.serverId,
        m.extra?.let { extraConverter.gson.toJson(it) }, m.threadId, m.replyTo?.messageId, m.replyTo?.text, m.replyTo?.isDeleted,
        m.replyTo?.userId, m.forwardedFrom?.messageId, m.forwardedFrom?.userId
    )

    /**
     * Returns an empty list without a query when the id is null, as for a message that is not a
     * reply. Ids come back sorted ascending.
     */
    private fun mediaIdsOf(messageId: ChatMessage.MessageId?): List<Long> = if (messageId == null) emptyList()
    else read("SELECT media_id FROM message_medias WHERE message_id = ? ORDER BY media_id", messageId) { it.getLong(0) }

    /**
     * Reads every reaction row of the message. The type string is wrapped in ReactionType as
     * stored.
     */
    private fun reactionsOf(messageId: ChatMessage.MessageId) =
        read("SELECT * FROM message_reactions WHERE message_id = ?", messageId) {
            Reaction(messageId, it.str("sender_id")!!, ReactionType(it.str("type")!!))
        }

    private fun countersOf(messageId: ChatMessage.MessageId) =
        read("SELECT * FROM message_reaction_counters WHERE message_id = ?", messageId) {
            ReactionCounter(messageId, ReactionType(it.str("type")!!), it.int("count"), it.int("version"))
        }

    /**
     * Each id is resolved through the media DAO one at a time. Ids with no media record are
     * dropped, so the result can be shorter than ids.
     */
    private suspend fun medias(ids: List<Long>): ArrayList<MediaRecord> =
        ids.mapNotNullTo(ArrayList(ids.size)) { database.getMediaDao().getMedia(it) }

    /** The message with its sender, media, reactions, mentioned users, reply and forward data. */
    private suspend fun itemOf(message: ChatMessage): MessageItem {
        // All row data for the item is read in one transaction and packed into an array, because
        // exec returns a single value. Media records are fetched after that, through the media
        // DAO's suspend call.
        val parts = exec {
            // A sender with no users row still gets an item: a bare User holding only the sender
            // id, with no contact. Mentioned users are handled the same way.
            val sender = userWithContact(message.senderId) ?: UserWithContact(User(message.senderId), null)
            val users = read("SELECT user_id FROM message_users WHERE message_id = ?", message.id) { it.getString(0) }
                .map { MessageUserWithContact(MessageUser(message.id, it), userWithContact(it) ?: UserWithContact(User(it), null)) }
            val replyId = message.replyTo?.messageId
            // The order of this array is the index order used by the casts below. Adding or moving
            // an entry means changing both places.
            arrayOf(
                sender, mediaIdsOf(message.id), reactionsOf(message.id), countersOf(message.id), users,
                mediaIdsOf(replyId), replyId?.let { messageSync(it) }, message.forwardedFrom?.userId?.let { userWithContact(it) }
            )
        }
        // The unchecked casts hold only while the array above keeps its order. A mismatch surfaces
        // as a ClassCastException when the item is built.
        @Suppress("UNCHECKED_CAST")
        return MessageItem(
            message = message,
            sender = parts[0] as UserWithContact,
            medias = medias(parts[1] as List<Long>),
            reactions = ArrayList(parts[2] as List<Reaction>),
            reactionCounters = ArrayList(parts[3] as List<ReactionCounter>),
            users = ArrayList(parts[4] as List<MessageUserWithContact>),
            replyToMedias = medias(parts[5] as List<Long>),
            replyToMessage = parts[6] as ChatMessage?,
            forwardedFrom = parts[7] as UserWithContact?,
        )
    }

    /** Pages over `SELECT * FROM messages WHERE chat_id = ? ORDER BY position [ASC|DESC]`; invalid on table changes. */
    private inner class MessagePagingSource(private val chatId: String, private val order: String) :
        PagingSource<Int, MessageItem>() {
        /**
         * The observer covers the tables whose rows go into a MessageItem. A change to any of them
         * marks the whole source invalid, and Paging then asks for a new source.
         */
        private val observer = object : InvalidationTracker.Observer(arrayOf("messages", "message_reactions",
            "message_reaction_counters", "message_medias", "users")) {
            override fun onInvalidated(tables: Set<String>) = invalidate()
        }

        init {
            // The tracker holds the observer only weakly. The observer field keeps it alive for as
            // long as this source exists.
            database.invalidationTracker.addWeakObserver(observer)
        }

        /**
         * Reloads around the anchor. For example, anchor 50 with initialLoadSize 30 gives offset
         * 35, and an anchor below 15 gives 0.
         */
        override fun getRefreshKey(state: PagingState<Int, MessageItem>): Int? =
            state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MessageItem> {
            // Keys are row offsets into the ordered query. The first load has no key and starts at
            // 0.
            val offset = params.key ?: 0
            val rows = exec {
                read("SELECT * FROM messages WHERE chat_id = ? ORDER BY position $order LIMIT ? OFFSET ?",
                    chatId, params.loadSize, offset) { messageOf(it) }
            }
            // itemOf runs in transactions separate from the page query, so the tables can change
            // in between. The invalid check below catches that.
            val items = rows.map { itemOf(it) }
            // When the observer has fired while the page was being built, Paging receives Invalid
            // instead of data that may be inconsistent.
            if (invalid) return LoadResult.Invalid()
            // For example, offset 40 with loadSize 20 and 20 rows gives prevKey 20 and nextKey 60.
            // If only 12 rows come back, nextKey is null and the list ends there.
            return LoadResult.Page(
                data = items,
                prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
                nextKey = if (rows.size < params.loadSize) null else offset + rows.size,
            )
        }
    }

    // --- ChatDao --------------------------------------------------------------------------------------------------

    override suspend fun getMessage(messageId: ChatMessage.MessageId): ChatMessage? = exec { messageSync(messageId) }

    /**
     * Returns the oldest limit messages of the chat, in ascending position.
     */
    override suspend fun getMessages(chatId: String, limit: Int): List<ChatMessage> = exec {
        read("SELECT * FROM messages WHERE chat_id = ? ORDER BY position ASC LIMIT ?", chatId, limit) { messageOf(it) }
    }

    /**
     * state is written as the raw delivery_status number, with no check against DeliveryStatus
     * values.
     */
    override suspend fun setMessageState(messageId: ChatMessage.MessageId, state: Int) {
        exec { write("UPDATE messages SET delivery_status = ? WHERE id = ?", state, messageId) }
    }

    /**
     * Only the messages row changes: its id, chat and text are replaced in place. Position and all
     * other columns are kept.
     */
    override suspend fun replaceMessage(oldId: ChatMessage.MessageId, newId: ChatMessage.MessageId, chatId: String, text: String) {
        exec { write("UPDATE messages SET id = ?, chat_id = ?, text = ? WHERE id = ?", newId, chatId, text, oldId) }
    }

    override suspend fun insertChat(chat: ChatInfo): Long = exec { insertChatSync(chat) }

    /**
     * All chats go in one transaction. Each chat that already exists is skipped by INSERT OR
     * IGNORE.
     */
    override suspend fun insertChats(chats: List<ChatInfo>) {
        exec { chats.forEach { insertChatSync(it) } }
    }

    /**
     * Runs on the caller's thread in its own transaction. A link that is already stored is
     * ignored.
     */
    override fun insertMessageMedia(media: ArrayList<MessageMedia>) {
        database.runInTransaction(Runnable {
            media.forEach { insert("INSERT OR IGNORE INTO message_medias (message_id, media_id) VALUES (?, ?)", it.messageId, it.mediaId) }
        })
    }

    /**
     * Unlike deleteChatMessages, this also removes status messages. The chat row and its positions
     * stay as they were.
     */
    override suspend fun deleteAllChatMessages(chatId: String) {
        exec { write("DELETE FROM messages WHERE chat_id = ?", chatId) }
    }

    /**
     * Runs on the caller's thread without a transaction of its own. The result is -1 when a
     * message with that key already exists.
     */
    override fun insertMessage(message: ChatMessage): Long = insertMessageSync(message)

    /** One transaction, off the main thread, as Room runs a DAO's transaction methods. */
    override suspend fun appendChatMessage(message: ChatMessage, markRead: Boolean, createChat: Boolean) =
        database.withTransaction { super.appendChatMessage(message, markRead, createChat) }

    /** One transaction, off the main thread, as Room runs a DAO's transaction methods. */
    override suspend fun saveChatMessageWithMedia(
        message: ChatMessage, markRead: Boolean, createChat: Boolean, media: List<MediaRecord>, before: ChatMessage.MessageId?
    ) = database.withTransaction { super.saveChatMessageWithMedia(message, markRead, createChat, media, before) }

    /** Removes the chat's messages, keeping its status messages (joins, leaves). */
    override suspend fun deleteChatMessages(chatId: String) {
        // is_status is stored as 1 or 0 by arg, so 0 selects exactly the non-status messages.
        exec { write("DELETE FROM messages WHERE chat_id = ? AND is_status = 0", chatId) }
    }

    /**
     * One transaction for the whole list. Messages that already exist are skipped one by one.
     */
    override fun insertMessages(messages: ArrayList<ChatMessage>) {
        database.runInTransaction(Runnable { messages.forEach { insertMessageSync(it) } })
    }

    /** Removes all messages of the chat and resets its positions and unread count. */
    override suspend fun clearChat(chatId: String) {
        exec {
            // The delete and the reset share one transaction, so a reader never sees positions
            // that point to deleted messages.
            write("DELETE FROM messages WHERE chat_id = ?", chatId)
            write(
                "UPDATE chats SET last_message_position = 0, last_read_message_position = 0, " +
                    "last_notified_message_position = 0, unread_message_count = 0 WHERE id = ?", chatId
            )
        }
    }

    /**
     * Stores the mention links in one transaction. A link that already exists is ignored.
     */
    override suspend fun insertMessageUsers(users: ArrayList<MessageUser>) {
        exec { users.forEach { insert("INSERT OR IGNORE INTO message_users (message_id, user_id) VALUES (?, ?)", it.messageId, it.userId) } }
    }

    /**
     * Counts the messages after the chat's last read position that mention userId. The join with
     * chats means a chat without a row counts 0.
     */
    override suspend fun countUnreadMentions(chatId: String, userId: String): Int = exec {
        readInt(
            "SELECT COUNT(*) FROM messages INNER JOIN message_users ON message_users.message_id = messages.id " +
                "INNER JOIN chats ON chats.id = messages.chat_id WHERE messages.chat_id = ? AND message_users.user_id = ? " +
                "AND messages.position > chats.last_read_message_position", chatId, userId
        ) ?: 0
    }

    /**
     * Returns -1 when the same reaction row already exists.
     */
    override suspend fun insertReaction(reaction: Reaction): Long = exec {
        insert("INSERT OR IGNORE INTO message_reactions (message_id, sender_id, type) VALUES (?, ?, ?)",
            reaction.messageId, reaction.senderId, reaction.type.key)
    }

    /**
     * Returns 0 or 1 rows. The chat's messages are not deleted here.
     */
    override suspend fun deleteChatByChatId(chatId: String): Int = exec { write("DELETE FROM chats WHERE id = ?", chatId) }

    /**
     * The sender's messages go: in the recipient chat when the args name one, else in the chats whose id starts with
     * one of the filter's prefixes ("Cl", "Ch" by default), narrowed by the filter's message ids (batches of 100) and
     * since/until dates; without a filter, all of the sender's messages (in the recipient chat when named). Then the
     * chats go as the client always did it: the recipient chat, else the prefixed chats, else every chat.
     */
    override suspend fun deleteAll(args: ActionMessageArgs.DeleteAll): Int = exec {
        val chatId = args.recipientId
        val filter = args.filter
        val deleted = if (filter != null) {
            val where = StringBuilder("sender_id = ?")
            val params = arrayListOf<Any?>(args.userId)
            if (chatId != null) {
                where.append(" AND chat_id = ?")
                params.add(chatId)
            } else {
                // With no recipient, only chats whose id starts with one of the prefixes are
                // searched. For example, prefix "Cl" binds 2 and "Cl", so substr matches any chat
                // id starting with those two characters.
                val prefixes = filter.chatIdPrefixes ?: listOf("Cl", "Ch")
                where.append(prefixes.joinToString(" OR ", " AND (", ")") { "substr(chat_id, 1, ?) = ?" })
                prefixes.forEach { params.add(it.length); params.add(it) }
            }
            filter.since?.let { where.append(" AND creation_date >= ?"); params.add(it) }
            filter.until?.let { where.append(" AND creation_date <= ?"); params.add(it) }
            val ids = filter.messageIds
            if (ids.isNullOrEmpty()) {
                write("DELETE FROM messages WHERE $where", *params.toTypedArray())
            } else {
                // Ids go in batches of 100. Each batch is bound twice, once for id and once for
                // server_id. For example, 250 ids run three DELETEs of 100, 100 and 50, and sumOf
                // adds up their counts.
                ids.chunked(100).sumOf { chunk ->
                    val list = placeholders(chunk.size)
                    write("DELETE FROM messages WHERE $where AND (id IN ($list) OR server_id IN ($list))",
                        *(params + chunk + chunk).toTypedArray())
                }
            }
        } else if (chatId != null) {
            write("DELETE FROM messages WHERE sender_id = ? AND chat_id = ?", args.userId, chatId)
        } else {
            write("DELETE FROM messages WHERE sender_id = ?", args.userId)
        }
        // The chats to delete are chosen separately from the messages. Without a recipient and
        // without filter prefixes, every chat row goes, even when the message delete used the
        // default prefixes. The result counts only deleted messages.
        val prefixes = filter?.chatIdPrefixes
        when {
            chatId != null -> write("DELETE FROM chats WHERE id = ?", chatId)
            prefixes != null -> prefixes.forEach { write("DELETE FROM chats WHERE substr(id, 1, ?) = ?", it.length, it) }
            else -> write("DELETE FROM chats")
        }
        deleted
    }

    /**
     * Returns -1 when a counter row for that key exists. updateReactionCounter changes an existing
     * one.
     */
    override suspend fun insertReactionCounter(counter: ReactionCounter): Long = exec {
        insert("INSERT OR IGNORE INTO message_reaction_counters (message_id, type, count, version) VALUES (?, ?, ?, ?)",
            counter.messageId, counter.type.key, counter.count, counter.version)
    }

    /**
     * [types] are media types (`medias.type`): an empty list counts messages of any content. A deleted message keeps
     * only its placeholder text and no deletion mark, so [includeDeleted] can't narrow the count.
     */
    override suspend fun countMatchingMessages(
        chatId: String,
        senderId: String?,
        types: List<String>,
        includeDeleted: Boolean,
        excludedIds: List<ChatMessage.MessageId>,
        onlyUnread: Boolean,
        after: Date?,
        before: Date?
    ): Int = exec {
        // The query is built clause by clause, and each appended clause adds its arguments to args
        // in the same order as its placeholders.
        val sql = StringBuilder("SELECT COUNT(*) FROM messages WHERE chat_id = ?")
        val args = ArrayList<Any?>().apply { add(chatId) }
        if (senderId != null) { sql.append(" AND sender_id = ?"); args.add(senderId) }
        // A message counts only if it has at least one linked media of a listed type, so text-only
        // messages are left out whenever types is not empty.
        if (types.isNotEmpty()) {
            sql.append(" AND EXISTS(SELECT 1 FROM message_medias INNER JOIN medias ON medias.id = message_medias.media_id " +
                "WHERE message_medias.message_id = messages.id AND medias.type IN (${placeholders(types.size)}))")
            args.addAll(types)
        }
        if (excludedIds.isNotEmpty()) { sql.append(" AND id NOT IN (${placeholders(excludedIds.size)})"); args.addAll(excludedIds) }
        // Compares against the chat's own last read position through a correlated subquery.
        if (onlyUnread) sql.append(" AND position > (SELECT last_read_message_position FROM chats WHERE id = messages.chat_id)")
        // Both bounds are strict: a message created exactly at after or before is not counted.
        if (after != null) { sql.append(" AND creation_date > ?"); args.add(after) }
        if (before != null) { sql.append(" AND creation_date < ?"); args.add(before) }
        readInt(sql.toString(), *args.toTypedArray()) ?: 0
    }

    /**
     * Marks the whole chat read up to its recorded last message position, not the highest position
     * in messages.
     */
    override suspend fun markChatRead(chatId: String) {
        exec { write("UPDATE chats SET last_read_message_position = last_message_position, unread_message_count = 0 WHERE id = ?", chatId) }
    }

    override suspend fun markChatDelivered(chatId: String) {
        exec {
            // Only PENDING messages become SUCCESS. Messages in any other status keep it.
            write("UPDATE messages SET delivery_status = ? WHERE chat_id = ? AND delivery_status = ?",
                DeliveryStatus.SUCCESS.value, chatId, DeliveryStatus.PENDING.value)
        }
    }

    /**
     * Clears the message's reaction rows and counters in one transaction.
     * account_message_reactions is left alone.
     */
    override suspend fun deleteMessageReactions(messageId: ChatMessage.MessageId) {
        exec {
            write("DELETE FROM message_reactions WHERE message_id = ?", messageId)
            write("DELETE FROM message_reaction_counters WHERE message_id = ?", messageId)
        }
    }

    /** The message stays as a text message holding [text]; its media links and mentions go. */
    override suspend fun markMessageDeleted(messageId: ChatMessage.MessageId, text: String) {
        exec {
            // The type is forced to TEXT and extra is cleared. Reactions and position stay.
            write("UPDATE messages SET text = ?, type = ?, extra = NULL WHERE id = ?",
                text, ChatMessage.MessageType2.TEXT.value, messageId)
            write("DELETE FROM message_medias WHERE message_id = ?", messageId)
            write("DELETE FROM message_users WHERE message_id = ?", messageId)
        }
    }

    override suspend fun countMessagesBySender(chatId: String, senderId: String): Int = exec {
        readInt("SELECT COUNT(*) FROM messages WHERE chat_id = ? AND sender_id = ?", chatId, senderId) ?: 0
    }

    override suspend fun deleteAllChats() {
        exec { write("DELETE FROM chats") }
    }

    /** Keeps the newest [keepCount] messages of the chat; returns how many were removed. */
    override suspend fun deleteOldMessages(chatId: String, keepCount: Int): Int = exec {
        // For example, positions 1 to 10 with keepCount 3: descending with OFFSET 3 gives 7, so
        // positions 1 to 7 go. With keepCount 10 or more the subquery is NULL and nothing is
        // deleted. With keepCount 0 every message goes.
        write(
            "DELETE FROM messages WHERE chat_id = ? AND position <= " +
                "(SELECT position FROM messages WHERE chat_id = ? ORDER BY position DESC LIMIT 1 OFFSET ?)",
            chatId, chatId, keepCount
        )
    }

    /**
     * Counts exact matches on message, sender and type.
     */
    override suspend fun countReactions(reaction: Reaction): Int = exec {
        readInt("SELECT COUNT(*) FROM message_reactions WHERE message_id = ? AND sender_id = ? AND type = ?",
            reaction.messageId, reaction.senderId, reaction.type.key) ?: 0
    }

    /**
     * The WHERE on sender_id means only the sender's own edit applies. Any other editorId changes
     * nothing and returns 0.
     */
    override suspend fun editMessage(messageId: ChatMessage.MessageId, text: String, editedAt: Date, editorId: String): Int =
        exec { write("UPDATE messages SET text = ?, last_edit_date = ? WHERE id = ? AND sender_id = ?", text, editedAt, messageId, editorId) }

    /**
     * Returns false unless the message exists and was sent by accountId. In that case the message
     * row is deleted and refreshChat runs for its chat, outside that delete's transaction.
     */
    override suspend fun hasReaction(messageId: ChatMessage.MessageId, accountId: String): Boolean {
        val message = getMessage(messageId)?.takeIf { it.senderId == accountId } ?: return false
        exec { write("DELETE FROM messages WHERE id = ?", messageId) }
        refreshChat(message.chatId)
        return true
    }

    /**
     * type is matched as the raw stored string.
     */
    override suspend fun deleteReactionRow(messageId: ChatMessage.MessageId, senderId: String, type: String): Int =
        exec { write("DELETE FROM message_reactions WHERE message_id = ? AND sender_id = ? AND type = ?", messageId, senderId, type) }

    override suspend fun insertAccountReaction(accountId: String, chatId: String, messageId: ChatMessage.MessageId, type: String, creationDate: Long) {
        exec {
            // OR REPLACE swaps out a conflicting row, where the other inserts here keep it.
            insert("INSERT OR REPLACE INTO account_message_reactions (account_id, chat_id, message_id, type, creation_date) VALUES (?, ?, ?, ?, ?)",
                accountId, chatId, messageId, type, creationDate)
        }
    }

    override suspend fun deleteAccountReaction(accountId: String, chatId: String, messageId: ChatMessage.MessageId, type: String) {
        exec {
            write("DELETE FROM account_message_reactions WHERE account_id = ? AND chat_id = ? AND message_id = ? AND type = ?",
                accountId, chatId, messageId, type)
        }
    }

    /**
     * Emits again whenever chats, users, contacts or chat_members change, since all four feed the
     * result.
     */
    override fun getChatWithParticipants(uid: String): Flow<ChatWithParticipants?> =
        observe("chats", "users", "contacts", "chat_members") { chatWithParticipantsSync(uid) }

    override suspend fun getChatWithParticipantsRaw(uid: String): ChatWithParticipants? = exec { chatWithParticipantsSync(uid) }

    override suspend fun setLastReadMessageIndex(chatId: String, index: Int) {
        exec { write("UPDATE chats SET last_read_message_position = ? WHERE id = ?", index, chatId) }
    }

    /**
     * Returns the subset of chatIds that exist, in database order. An empty input returns at once
     * without a query.
     */
    override suspend fun getExistingChatIds(chatIds: List<String>): List<String> = exec {
        if (chatIds.isEmpty()) emptyList()
        else read("SELECT id FROM chats WHERE id IN (${placeholders(chatIds.size)})", *chatIds.toTypedArray()) { it.getString(0) }
    }

    /**
     * A null replyToId writes NULL to reply_to_message_id. The other reply columns keep their
     * values.
     */
    override suspend fun updateMessageReply(messageId: ChatMessage.MessageId, replyToId: ChatMessage.MessageId?, date: Date) {
        exec { write("UPDATE messages SET reply_to_message_id = ?, last_edit_date = ? WHERE id = ?", replyToId, date, messageId) }
    }

    override fun observeChatMessages(chatId: String): Flow<List<ChatMessage>> = observe("messages") {
        read("SELECT * FROM messages WHERE chat_id = ? ORDER BY position ASC", chatId) { messageOf(it) }
    }

    /** A null [draft] removes the chat's draft. */
    override suspend fun setChatDraft(chatId: String, draft: String?) {
        exec {
            if (draft == null) {
                write("DELETE FROM draft_messages WHERE chat_id = ?", chatId)
            } else {
                // The draft's update_date is the current wall-clock time in millis.
                write("INSERT OR REPLACE INTO draft_messages (chat_id, update_date, text) VALUES (?, ?, ?)",
                    chatId, System.currentTimeMillis(), draft)
            }
        }
    }

    override suspend fun getChat(chatId: String): ChatInfo? = exec { chatSync(chatId) }

    /** Sets the chat's last read position to the message's, unless it is already further. */
    override suspend fun markMessageSeen(messageId: ChatMessage.MessageId) {
        exec {
            // A message id that is not found leaves every chat unchanged.
            val chatId = read("SELECT chat_id FROM messages WHERE id = ?", messageId) { it.getString(0) }.firstOrNull()
            if (chatId != null) {
                // MAX keeps the read position from moving back. For example, last read 12 and a
                // seen message at 9 leaves 12.
                write("UPDATE chats SET last_read_message_position = MAX(last_read_message_position, " +
                    "(SELECT position FROM messages WHERE id = ?)) WHERE id = ?", messageId, chatId)
                // The unread count is recomputed in the same transaction, so it matches the new
                // read position.
                updateUnreadCountSync(chatId)
            }
        }
    }

    override fun observeChat(chatId: String): Flow<ChatInfo?> = observe("chats") { chatSync(chatId) }

    /**
     * Every field is written as given, so a null clears that column.
     */
    override suspend fun updateChatInfo(chatId: String, title: String?, avatar: String?, description: String?) {
        exec { write("UPDATE chats SET title = ?, avatar = ?, description = ? WHERE id = ?", title, avatar, description, chatId) }
    }

    override suspend fun updateMucName(chatId: String, name: String) {
        exec { write("UPDATE chats SET title = ? WHERE id = ?", name, chatId) }
    }

    /**
     * Emits the message with the highest position, or null for an empty chat.
     */
    override fun observeLastMessage(chatId: String): Flow<ChatMessage?> = observe("messages") {
        read("SELECT * FROM messages WHERE chat_id = ? ORDER BY position DESC LIMIT 1", chatId) { messageOf(it) }.firstOrNull()
    }

    override fun chatStatsDao(): ChatStatsDao = this

    /**
     * The unread increment is added to the stored count. A negative value lowers it.
     */
    override suspend fun updateChatLastMessage(chatId: String, index: Int, unreadIncrement: Int) {
        exec {
            write("UPDATE chats SET last_message_position = ?, unread_message_count = unread_message_count + ? WHERE id = ?",
                index, unreadIncrement, chatId)
        }
    }

    /** The chats of the filter's types, the one with the newest message first. */
    override fun observeChatList(filter: ChatListFilter): Flow<List<ChatInfo>> = observe("chats", "messages") {
        // An empty type list gives an empty list without a query. Chats with no messages have a
        // NULL maximum date, which SQLite sorts last in DESC order.
        val types = filter.types.map { it.value }
        if (types.isEmpty()) emptyList()
        else read(
            "SELECT * FROM chats WHERE type IN (${placeholders(types.size)}) ORDER BY " +
                "(SELECT MAX(creation_date) FROM messages WHERE messages.chat_id = chats.id) DESC",
            *types.toTypedArray()
        ) { chatOf(it) }
    }

    override fun observeActiveChats(): Flow<List<ChatInfo>> = observe("chats") {
        read("SELECT * FROM chats WHERE status = ?", ChatInfo.ChatStatus.ACTIVE.ordinal) { chatOf(it) }
    }

    /** The active chats as chat-list rows: each with its last message and the user a one-on-one chat is with. */
    fun observeActiveChatItems(): Flow<List<unnamed.ChatItem>> = observe("chats", "messages", "users") {
        // The last message is the one at exactly the chat's last_message_position, and is null
        // when no message has that position. The user is looked up only for one-on-one chats,
        // using the chat id as the user id.
        read("SELECT * FROM chats WHERE status = ?", ChatInfo.ChatStatus.ACTIVE.ordinal) { chatOf(it) }.map { chat ->
            val last = read("SELECT * FROM messages WHERE chat_id = ? AND position = ?", chat.id, chat.lastMessagePosition) { messageOf(it) }.firstOrNull()
            val user = if (chat.type != ChatType.ONE_ON_ONE) null else read("SELECT * FROM users WHERE id = ?", chat.id) { userOf(it) }.firstOrNull()
            unnamed.ChatItem(chat, user, null, null, last?.id, last?.creationDate, last?.text, last?.extra,
                last?.deliveryStatus == DeliveryStatus.FAILURE, chat.lastMessagePosition, null, null, last?.senderId, null)
        }
    }

    /** Chats not (or no longer) joined: status NONE. */
    override fun observeArchivedChats(): Flow<List<ChatInfo>> = observe("chats") {
        read("SELECT * FROM chats WHERE status = ?", ChatInfo.ChatStatus.NONE.ordinal) { chatOf(it) }
    }

    /** Chats that have a pinned message. */
    override fun observePinnedChats(): Flow<List<ChatInfo>> = observe("chats") {
        read("SELECT * FROM chats WHERE pinned_message IS NOT NULL") { chatOf(it) }
    }

    override suspend fun setChatLastMessageIndex(chatId: String, index: Int) {
        exec { write("UPDATE chats SET last_message_position = ? WHERE id = ?", index, chatId) }
    }

    override suspend fun getChatIds(): List<String> = exec { read("SELECT id FROM chats") { it.getString(0) } }

    /**
     * Removes the messages of clubs whose status is not ACTIVE. Their chat rows stay.
     */
    override suspend fun deleteLeftClubsMessages() {
        exec {
            write("DELETE FROM messages WHERE chat_id IN (SELECT id FROM chats WHERE type = ? AND status != ?)",
                ChatType.CLUB.value, ChatInfo.ChatStatus.ACTIVE.ordinal)
        }
    }

    /**
     * True while at least one message is PENDING. It re-emits on every change to messages.
     */
    override fun observeHasPending(): Flow<Boolean> = observe("messages") {
        readInt("SELECT EXISTS(SELECT 1 FROM messages WHERE delivery_status = ?)", DeliveryStatus.PENDING.value) == 1
    }

    override suspend fun getAllClubIds(): List<String> =
        exec { read("SELECT id FROM chats WHERE type = ?", ChatType.CLUB.value) { it.getString(0) } }

    /**
     * creation_date is read as epoch millis into a Date.
     */
    override suspend fun fetchReactions(messageId: ChatMessage.MessageId, chatId: String): List<ReactionRecord> = exec {
        read("SELECT * FROM account_message_reactions WHERE message_id = ? AND chat_id = ?", messageId, chatId) {
            ReactionRecord(it.str("account_id")!!, chatId, messageId, ReactionType(it.str("type")!!), Date(it.getLong(it.getColumnIndexOrThrow("creation_date"))))
        }
    }

    /**
     * Throws on every call without touching the database.
     */
    override suspend fun setMessageFlags(messageId: ChatMessage.MessageId, flags: Int) {
        throw UnsupportedOperationException("messages has no flags column")
    }

    override suspend fun getChatLastMessageIndex(chatId: String): Int? = exec {
        readInt("SELECT last_message_position FROM chats WHERE id = ?", chatId)
    }

    /** The first delivery date is kept once set. */
    override suspend fun setMessageDeliveryStatus(messageId: ChatMessage.MessageId, status: DeliveryStatus, date: Date) {
        exec {
            write("UPDATE messages SET delivery_status = ?, first_delivery_date = COALESCE(first_delivery_date, ?) WHERE id = ?",
                status.value, date, messageId)
        }
    }

    /**
     * The type list comes from the ChatType values whose isPublic is true.
     */
    override suspend fun getMassiveChatIds(): List<String> = exec {
        val types = ChatType.values().filter { it.isPublic }.map { it.value }
        read("SELECT id FROM chats WHERE type IN (${placeholders(types.size)})", *types.toTypedArray()) { it.getString(0) }
    }

    override suspend fun deleteChatMembers(chatId: String) {
        exec { write("DELETE FROM chat_members WHERE chat_id = ?", chatId) }
    }

    /**
     * Joins chat_members with users, so a member without a users row is left out.
     */
    override fun observeMembers(chatId: String): Flow<List<User>> = observe("chat_members", "users") {
        read("SELECT users.* FROM users INNER JOIN chat_members ON chat_members.user_id = users.id WHERE chat_members.chat_id = ?",
            chatId) { userOf(it) }
    }

    override suspend fun removeChatMember(chatId: String, userId: String): Int =
        exec { write("DELETE FROM chat_members WHERE chat_id = ? AND user_id = ?", chatId, userId) }

    /** Adds every sender of the chat's messages that is a known user as a member. */
    override suspend fun syncChatMembers(chatId: String) {
        // DISTINCT and OR IGNORE keep each sender to one membership. Senders with no users row are
        // skipped.
        exec {
            insert("INSERT OR IGNORE INTO chat_members (chat_id, user_id) SELECT DISTINCT chat_id, sender_id FROM messages " +
                "WHERE chat_id = ? AND sender_id IN (SELECT id FROM users)", chatId)
        }
    }

    /** Recomputes every chat's last message position and unread count from its messages. */
    override suspend fun syncChats() {
        // The ids are read first, then refreshChat runs once for each in its own call. This is not
        // one transaction, so a chat added in between is not covered.
        for (chatId in getChatIds()) refreshChat(chatId)
    }

    override suspend fun replaceSenderId(oldId: String, newId: String) {
        exec { write("UPDATE messages SET sender_id = ? WHERE sender_id = ?", newId, oldId) }
    }

    /**
     * An unknown chat emits 0.
     */
    override fun observeUnreadCount(chatId: String): Flow<Int> = observe("chats") {
        readInt("SELECT unread_message_count FROM chats WHERE id = ?", chatId) ?: 0
    }

    /**
     * Returns 0 when no counter row exists for that message and type.
     */
    override suspend fun updateReactionCounter(counter: ReactionCounter): Int = exec {
        write("UPDATE message_reaction_counters SET count = ?, version = ? WHERE message_id = ? AND type = ?",
            counter.count, counter.version, counter.messageId, counter.type.key)
    }

    /**
     * Returns the counter for one message and type, or null when none is stored.
     */
    override suspend fun getReactionCounter(messageId: ChatMessage.MessageId, type: ReactionType): ReactionCounter? = exec {
        read("SELECT * FROM message_reaction_counters WHERE message_id = ? AND type = ?", messageId, type.key) {
            ReactionCounter(messageId, type, it.int("count"), it.int("version"))
        }.firstOrNull()
    }

    /** Rebuilds the mentions (message_users) of the chat's messages from their text spans. */
    override suspend fun refreshChatMentions(chatId: String) {
        // Only messages with a non-NULL extra are visited. Their mention rows are deleted and
        // rebuilt. A mentioned id without a users row is skipped by the INSERT ... SELECT.
        exec {
            read("SELECT * FROM messages WHERE chat_id = ? AND extra IS NOT NULL", chatId) { messageOf(it) }.forEach { message ->
                write("DELETE FROM message_users WHERE message_id = ?", message.id)
                message.extra?.users?.forEach {
                    insert("INSERT OR IGNORE INTO message_users (message_id, user_id) SELECT ?, id FROM users WHERE id = ?", message.id, it)
                }
            }
        }
    }

    override suspend fun setChatStatus(chatId: String, status: ChatInfo.ChatStatus): Int =
        exec { write("UPDATE chats SET status = ? WHERE id = ?", status.ordinal, chatId) }

    override suspend fun countChats(): Int = exec { readInt("SELECT COUNT(*) FROM chats") ?: 0 }

    /**
     * Counts messages past the last read position that were not sent by a user in the SLOT_ME
     * slot. For example, last read 5 with messages at 6, 7 and 8, where 7 is the user's own, gives
     * 2.
     */
    private fun updateUnreadCountSync(chatId: String) = write(
        "UPDATE chats SET unread_message_count = (SELECT COUNT(*) FROM messages WHERE messages.chat_id = chats.id " +
            "AND messages.position > chats.last_read_message_position " +
            "AND messages.sender_id NOT IN (SELECT id FROM users WHERE slot = ?)) WHERE id = ?",
        User.SLOT_ME, chatId
    )

    /** Incoming messages after the last read position. */
    override suspend fun updateUnreadCount(chatId: String) {
        exec { updateUnreadCountSync(chatId) }
    }

    /**
     * Matches on server_id, not on the local id.
     */
    override suspend fun getMessageByQualifiedId(messageId: ChatMessage.MessageId): ChatMessage? =
        exec { read("SELECT * FROM messages WHERE server_id = ?", messageId) { messageOf(it) }.firstOrNull() }

    override suspend fun getMessageIndex(messageId: ChatMessage.MessageId): Int? =
        exec { readInt("SELECT position FROM messages WHERE id = ?", messageId) }

    /**
     * Replaces the chat's notifications value with the whole flag set.
     */
    override suspend fun applyChatSetting(chatId: String, value: Flags): Int =
        exec { write("UPDATE chats SET notifications = ? WHERE id = ?", value.flags, chatId) }

    override suspend fun getFirstMessageInChat(chatId: String): ChatMessage? = exec {
        read("SELECT * FROM messages WHERE chat_id = ? ORDER BY position ASC LIMIT 1", chatId) { messageOf(it) }.firstOrNull()
    }

    override fun observeFirstMessage(chatId: String): Flow<ChatMessage?> = observe("messages") {
        read("SELECT * FROM messages WHERE chat_id = ? ORDER BY position ASC LIMIT 1", chatId) { messageOf(it) }.firstOrNull()
    }

    override fun pagingSourceNewestFirst(chatId: String): PagingSource<Int, MessageItem> = MessagePagingSource(chatId, "DESC")

    override fun pagingSourceOldestFirst(chatId: String): PagingSource<Int, MessageItem> = MessagePagingSource(chatId, "ASC")

    /**
     * The position bound is strict here and in hasMessagesFromBefore.
     */
    override suspend fun hasMessagesFromAfter(chatId: String, senderId: String, position: Int): Boolean = exec {
        readInt("SELECT EXISTS(SELECT 1 FROM messages WHERE chat_id = ? AND sender_id = ? AND position > ?)", chatId, senderId, position) == 1
    }

    override suspend fun hasMessagesFromBefore(chatId: String, senderId: String, position: Int): Boolean = exec {
        readInt("SELECT EXISTS(SELECT 1 FROM messages WHERE chat_id = ? AND sender_id = ? AND position < ?)", chatId, senderId, position) == 1
    }

    /**
     * When messageId is unknown, the subquery is NULL and the result is empty.
     */
    override suspend fun getMessagesAfter(messageId: ChatMessage.MessageId, chatId: String): List<ChatMessage> = exec {
        read("SELECT * FROM messages WHERE chat_id = ? AND position > (SELECT position FROM messages WHERE id = ?) ORDER BY position ASC",
            chatId, messageId) { messageOf(it) }
    }

    override suspend fun getMessageItem(messageId: ChatMessage.MessageId): MessageItem? =
        getMessage(messageId)?.let { itemOf(it) }

    /**
     * Returns messages whose upload is PENDING, oldest creation date first.
     */
    override suspend fun getMessageIdsToRetry(): List<ChatMessage.MessageId> = exec {
        read("SELECT id FROM messages WHERE upload_status = ? ORDER BY creation_date", ChatMessage.UploadStatus.PENDING.ordinal) {
            ChatMessage.MessageId(it.getString(0))
        }
    }

    /**
     * Sets upload_status to NONE, which takes the message out of getMessageIdsToRetry.
     */
    override suspend fun updateMessage(messageId: ChatMessage.MessageId): Int =
        exec { write("UPDATE messages SET upload_status = ? WHERE id = ?", ChatMessage.UploadStatus.NONE.ordinal, messageId) }

    /**
     * True only for a users row in the SLOT_ME slot.
     */
    override suspend fun isOwnUser(userId: String): Boolean = exec {
        readInt("SELECT EXISTS(SELECT 1 FROM users WHERE id = ? AND slot = ?)", userId, User.SLOT_ME) == 1
    }

    /**
     * Counts earlier messages, which gives a zero-based index. For example, positions 3, 7 and 9
     * with position 9 give 2.
     */
    override suspend fun getPositionInChat(chatId: String, position: Int): Int = exec {
        readInt("SELECT COUNT(*) FROM messages WHERE chat_id = ? AND position < ?", chatId, position) ?: 0
    }

    /**
     * Re-emits on every change to chat_members.
     */
    override fun observeUserInChat(userId: String, chatId: String): Flow<Boolean> = observe("chat_members") {
        readInt("SELECT EXISTS(SELECT 1 FROM chat_members WHERE chat_id = ? AND user_id = ?)", chatId, userId) == 1
    }

    override fun observeChats(): Flow<List<ChatInfo>> = observe("chats") { read("SELECT * FROM chats") { chatOf(it) } }

    /**
     * Media ids come in message order and are then resolved outside the query. Ids without a media
     * record drop out.
     */
    override fun observeChatMedia(chatId: String): Flow<List<MediaRecord>> = observe("message_medias", "messages") {
        read("SELECT message_medias.media_id FROM message_medias INNER JOIN messages ON messages.id = message_medias.message_id " +
            "WHERE messages.chat_id = ? ORDER BY messages.position ASC", chatId) { it.getLong(0) }
    }.map { medias(it) }

    override fun observeMessagesFrom(chatId: String, senderId: String): Flow<List<ChatMessage>> = observe("messages") {
        read("SELECT * FROM messages WHERE chat_id = ? AND sender_id = ? ORDER BY position ASC", chatId, senderId) { messageOf(it) }
    }

    /**
     * Returns one row id per member, in input order, with -1 for members already stored.
     */
    override suspend fun insertChatMembers(members: List<ChatMember>): List<Long> = exec {
        members.map { insert("INSERT OR IGNORE INTO chat_members (chat_id, user_id) VALUES (?, ?)", it.chatId, it.userId) }
    }

    /** The chat's messages that mention the account's own user. */
    override fun observeMentions(chatId: String): Flow<List<ChatMessage>> = observe("messages", "message_users") {
        // Emits again when messages or message_users change.
        read("SELECT messages.* FROM messages INNER JOIN message_users ON message_users.message_id = messages.id " +
            "WHERE messages.chat_id = ? AND message_users.user_id IN (SELECT id FROM users WHERE slot = ?) ORDER BY messages.position ASC",
            chatId, User.SLOT_ME) { messageOf(it) }
    }

    override suspend fun messageExists(messageId: ChatMessage.MessageId): Boolean =
        exec { readInt("SELECT EXISTS(SELECT 1 FROM messages WHERE id = ?)", messageId) == 1 }

    /** There is no role column in chat_members: a member's role is kept in the permissions table. */
    override suspend fun updateMemberRole(chatId: String, userId: String, role: Int) {
        throw UnsupportedOperationException("chat_members has no role column")
    }

    override suspend fun setMemberPermissions(chatId: String, userId: String, permissions: Int) {
        throw UnsupportedOperationException("chat_members has no permissions column")
    }

    /**
     * Returns null when the chat has no messages.
     */
    override suspend fun getMaxMessageIndex(chatId: String): Int? =
        exec { readInt("SELECT MAX(position) FROM messages WHERE chat_id = ?", chatId) }

    override suspend fun hasChat(chatId: String): Boolean = exec { readInt("SELECT EXISTS(SELECT 1 FROM chats WHERE id = ?)", chatId) == 1 }

    /**
     * COALESCE gives 0 when there are no chats at all.
     */
    override fun observeTotalUnreadCount(): Flow<Int> = observe("chats") {
        readInt("SELECT COALESCE(SUM(unread_message_count), 0) FROM chats") ?: 0
    }

    /** Copies the message under [targetId] into [chatId] with [text]; it keeps the source's position. */
    override suspend fun copyMessage(sourceId: ChatMessage.MessageId, targetId: ChatMessage.MessageId, chatId: String, text: String) {
        exec {
            // The select list becomes "?, ?, position, sender_id, ..., ?, ...", with text replaced
            // by a placeholder. The bind order is therefore targetId, chatId, text, then sourceId
            // for the WHERE. A missing source inserts nothing, and an existing targetId is
            // ignored.
            insert(
                "INSERT OR IGNORE INTO messages ($messageColumns) SELECT ?, ?, " +
                    messageColumns.split(", ").drop(2).joinToString(", ") { if (it == "text") "?" else it } +
                    " FROM messages WHERE id = ?",
                targetId, chatId, text, sourceId
            )
        }
    }

    override suspend fun isChatMember(chatId: String, userId: String): Boolean =
        exec { readInt("SELECT EXISTS(SELECT 1 FROM chat_members WHERE chat_id = ? AND user_id = ?)", chatId, userId) == 1 }
}
