/*
 * Turns each page of rows from a paged Room query into ChatItem objects, along with related data
 * fetched in bulk for the whole page. convertRows reads the cursor twice. The first pass collects
 * chat ids, last message ids and sender ids as keys of local maps. It hands those maps to
 * chatStore's put* calls, then rewinds. The second pass builds one Chat and one ChatItem per row
 * and looks up whatever those calls stored under each key. The maps live only for one call, so
 * pages share no state, but the put* calls must finish before the second pass reads the maps.
 */
package com.opera.hype.chat

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import com.opera.hype.media.MediaType
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageExtra
import java.util.Locale
import unnamed.ChatItem
import androidx.room.util.CursorUtil as CursorUtils
import unnamed.DraftMessage
import unnamed.MessageUserWithContact
import unnamed.User
import unnamed.UserWithContact

// Pages chat rows and attaches their owners, members, drafts, last message entries and senders
internal class ChatCursorMapper(
    private val chatStore: ChatDao2,
    query: RoomSQLiteQuery,
    db: RoomDatabase,
    vararg tables: String,
) : LimitOffsetPagingSource<ChatItem>(query, db, *tables) {

    /**
     * Builds one ChatItem per cursor row, in cursor order, using a batch of store lookups per page
     * rather than per row.
     */
    override fun convertRows(cursor: Cursor): List<ChatItem> {
        // Column positions are resolved by name once per page, so the row loops below only use
        // indexes.
        val idIndex = CursorUtils.columnIndex(cursor, "id")
        val lastReadMessageIdIndex = CursorUtils.columnIndex(cursor, "last_read_message_position")
        val typeIndex = CursorUtils.columnIndex(cursor, "type")
        val notificationsIndex = CursorUtils.columnIndex(cursor, "notifications")
        val notificationsEnabledIndex = CursorUtils.columnIndex(cursor, "is_notifications_enabled")
        val lastNotifiedMessageIndex = CursorUtils.columnIndex(cursor, "last_notified_message_position")
        val inviterIdIndex = CursorUtils.columnIndex(cursor, "inviter_id")
        val accessModeIndex = CursorUtils.columnIndex(cursor, "mode")
        val chatLastMessagePositionIndex = CursorUtils.columnIndex(cursor, "last_message_position")
        val unreadMessageCountIndex = CursorUtils.columnIndex(cursor, "unread_message_count")
        val statusIndex = CursorUtils.columnIndex(cursor, "status")
        val chatOrderIndex = CursorUtils.columnIndex(cursor, "message_order")
        val creationDateIndex = CursorUtils.columnIndex(cursor, "creation_date")
        val titleIndex = CursorUtils.columnIndex(cursor, "title")
        val versionIndex = CursorUtils.columnIndex(cursor, "presentation_version")
        val avatarIndex = CursorUtils.columnIndex(cursor, "avatar")
        val descIndex = CursorUtils.columnIndex(cursor, "description")
        val pinnedMessageIndex = CursorUtils.columnIndex(cursor, "pinned_message")
        val postMessageIdIndex = CursorUtils.columnIndex(cursor, "post_id")
        val postChatIdIndex = CursorUtils.columnIndex(cursor, "post_chat_id")
        val lastMessageIdIndex = CursorUtils.columnIndex(cursor, "lastMessageId")
        val lastMessageTextIndex = CursorUtils.columnIndex(cursor, "lastMessageText")
        val lastMessageExtraIndex = CursorUtils.columnIndex(cursor, "lastMessageExtra")
        val lastMessageDeliveryIndex = CursorUtils.columnIndex(cursor, "lastMessageDeliveryFailed")
        val lastMessageDateIndex = CursorUtils.columnIndex(cursor, "lastMessageDate")
        val lastMessagePositionIndex = CursorUtils.columnIndex(cursor, "lastMessagePosition")
        val lastMessageSenderIdIndex = CursorUtils.columnIndex(cursor, "lastMessageSenderId")
        val lastMessageMediaTypeIndex = CursorUtils.columnIndex(cursor, "lastMessageMediaType")
        // Keys are ids and ArrayMap keeps each key once. If ten rows share one sender id, that id
        // is stored and looked up a single time.
        val ownerIdsMap = ArrayMap<String, User?>()
        val membershipMap = ArrayMap<String, ArrayList<UserWithContact>>()
        val draftsMap = ArrayMap<String, DraftMessage?>()
        val lastMessageMap = ArrayMap<String, ArrayList<MessageUserWithContact>>()
        val lastMessageSenderIdsMap = ArrayMap<String, User?>()
        // First pass: it only registers keys, with null or empty placeholders as values.
        while (cursor.moveToNext()) {
            ownerIdsMap[cursor.getString(idIndex)] = null
            membershipMap.getOrPut(cursor.getString(idIndex)) { ArrayList() }
            draftsMap[cursor.getString(idIndex)] = null
            // A row without a last message id adds no key, so such rows later fall back to an
            // empty entry list.
            if (!cursor.isNull(lastMessageIdIndex)) {
                lastMessageMap.getOrPut(cursor.getString(lastMessageIdIndex)) { ArrayList() }
            }
            if (!cursor.isNull(lastMessageSenderIdIndex)) {
                lastMessageSenderIdsMap[cursor.getString(lastMessageSenderIdIndex)] = null
            }
        }
        // Rewinds to before the first row so the next moveToNext lands on row 0; without this, the
        // second loop would find no rows left.
        cursor.moveToPosition(-1)
        // These calls get the filled key sets before any ChatItem is built. The owner map is keyed
        // by chat id and the sender map by sender id, though both go through putChatIds.
        chatStore.putChatIds(ownerIdsMap)
        chatStore.putMemberLists(membershipMap)
        chatStore.putPeerIds(draftsMap)
        chatStore.putMessageLists(lastMessageMap)
        chatStore.putChatIds(lastMessageSenderIdsMap)
        // Capacity is the page's row count, since exactly one item is added per row.
        val mutableList = ArrayList<ChatItem>(cursor.count)
        while (cursor.moveToNext()) {
            val lastMessageId = (if (cursor.isNull(lastMessageIdIndex)) null else cursor.getString(
                lastMessageIdIndex
            ))?.let { position -> ChatMessage.MessageId(position) }
            val lastMessageText = if (cursor.isNull(lastMessageTextIndex)) null else cursor.getString(
                lastMessageTextIndex
            )
            // A null column is passed on as null, and the converter decides what a missing extra
            // becomes.
            val lastMessageExtra: MessageExtra? = chatStore.messageExtraConverter().toMessageExtra(
                if (cursor.isNull(
                        lastMessageExtraIndex
                    )
                ) null else cursor.getString(lastMessageExtraIndex)
            )
            // A null delivery column reads as 0 through getInt, so it counts as not failed.
            val lastMessageDeliveryFailed = cursor.getInt(lastMessageDeliveryIndex) != 0
            val lastMessageDate = chatStore.dateConverter.millisToDate(
                if (cursor.isNull(lastMessageDateIndex)) null else cursor.getLong(
                    lastMessageDateIndex
                )
            )
            val lastMessagePosition = cursor.getInt(lastMessagePositionIndex)
            val lastMessageSenderId = if (cursor.isNull(lastMessageSenderIdIndex)) null else cursor.getString(
                lastMessageSenderIdIndex
            )
            // Lowercasing with Locale.ENGLISH makes, for example, "IMAGE" become "image" whatever
            // the device locale is.
            val lastMessageMediaType = (if (cursor.isNull(lastMessageMediaTypeIndex)) null else cursor.getString(
                lastMessageMediaTypeIndex
            ))?.let { type -> MediaType(type.lowercase(Locale.ENGLISH)) }
            // The chat is null only when every chat column in the row is null. If any one is set,
            // a Chat is built, and null numeric columns read as 0. The type is matched on its
            // native value, and first throws if no value matches. Status and order index the enum
            // values by ordinal, so an out-of-range number throws. Presentation data is null only
            // when all eight club columns are null, and the post locator only when both post
            // columns are null.
            val chat = if (cursor.isNull(idIndex) &&
                cursor.isNull(lastReadMessageIdIndex) &&
                cursor.isNull(typeIndex) &&
                cursor.isNull(notificationsIndex) &&
                cursor.isNull(notificationsEnabledIndex) &&
                cursor.isNull(lastNotifiedMessageIndex) &&
                cursor.isNull(inviterIdIndex) &&
                cursor.isNull(accessModeIndex) &&
                cursor.isNull(chatLastMessagePositionIndex) &&
                cursor.isNull(unreadMessageCountIndex) &&
                cursor.isNull(statusIndex) &&
                cursor.isNull(chatOrderIndex) &&
                cursor.isNull(creationDateIndex) &&
                cursor.isNull(titleIndex) &&
                cursor.isNull(versionIndex) &&
                cursor.isNull(avatarIndex) &&
                cursor.isNull(descIndex) &&
                cursor.isNull(pinnedMessageIndex) &&
                cursor.isNull(postMessageIdIndex) &&
                cursor.isNull(postChatIdIndex)
            ) null else Chat(
                id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex),
                lastReadMessagePosition = cursor.getInt(lastReadMessageIdIndex),
                type = cursor.getInt(typeIndex).let { type -> ChatType.values().first { it.native == type } },
                notifications = chatStore.notificationsConverter.toNotifications(cursor.getInt(notificationsIndex)),
                isNotificationsEnabled = cursor.getInt(notificationsEnabledIndex) != 0,
                lastNotifiedMessagePosition = cursor.getInt(lastNotifiedMessageIndex),
                inviterId = if (cursor.isNull(inviterIdIndex)) null else cursor.getString(inviterIdIndex),
                inputAccessMode = chatStore.accessModeConverter.toAccessMode(cursor.getInt(accessModeIndex)),
                lastMessagePosition = cursor.getInt(chatLastMessagePositionIndex),
                unreadMessageCount = cursor.getInt(unreadMessageCountIndex),
                status = Chat.ChatStatus.values()[cursor.getInt(statusIndex)],
                order = Chat.ChatOrder.values()[cursor.getInt(chatOrderIndex)],
                presentationData = if (cursor.isNull(creationDateIndex) &&
                    cursor.isNull(titleIndex) &&
                    cursor.isNull(versionIndex) &&
                    cursor.isNull(avatarIndex) &&
                    cursor.isNull(descIndex) &&
                    cursor.isNull(pinnedMessageIndex) &&
                    cursor.isNull(postMessageIdIndex) &&
                    cursor.isNull(postChatIdIndex)
                ) null else Chat.ClubImage(
                    creationDate = chatStore.dateConverter.millisToDate(
                        if (cursor.isNull(creationDateIndex)) null else cursor.getLong(creationDateIndex)
                    ),
                    title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex),
                    version = cursor.getInt(versionIndex),
                    avatar = if (cursor.isNull(avatarIndex)) null else cursor.getString(
                        avatarIndex
                    ),
                    description = if (cursor.isNull(descIndex)) null else cursor.getString(
                        descIndex
                    ),
                    pinnedMessage = if (cursor.isNull(pinnedMessageIndex)) null else cursor.getString(
                        pinnedMessageIndex
                    ),
                    postMessage = if (cursor.isNull(postMessageIdIndex) &&
                        cursor.isNull(postChatIdIndex)
                    ) null else ChatMessage.MessageLocator(
                        (if (cursor.isNull(postMessageIdIndex)) null else cursor.getString(
                            postMessageIdIndex
                        ))?.let { id -> ChatMessage.MessageId(id) },
                        if (cursor.isNull(postChatIdIndex)) null else cursor.getString(postChatIdIndex)
                    )
                )
            )
            // The owner is whatever the store put under this chat id, or null if it put nothing.
            val owners = ownerIdsMap[cursor.getString(idIndex)]
            // Falls back to an empty list so members is never null.
            val users = membershipMap[cursor.getString(idIndex)] ?: ArrayList()
            val drafts = draftsMap[cursor.getString(idIndex)]
            // Rows with no last message id get an empty entry list, not a map lookup.
            val lastMessage = (if (cursor.isNull(lastMessageIdIndex)) null else lastMessageMap[cursor.getString(
                lastMessageIdIndex
            )]) ?: ArrayList()
            // The sender stays null when the row has no sender id or nothing was stored for it.
            val sender = if (cursor.isNull(lastMessageSenderIdIndex)) null else lastMessageSenderIdsMap[cursor.getString(
                lastMessageSenderIdIndex
            )]
            mutableList.add(
                ChatItem(
                    chat = chat,
                    owner = owners,
                    members = users,
                    peer = drafts,
                    lastMessageId = lastMessageId,
                    lastMessageDate = lastMessageDate,
                    lastMessageText = lastMessageText,
                    lastMessageExtra = lastMessageExtra,
                    lastMessageDeliveryFailed = lastMessageDeliveryFailed,
                    lastMessagePosition = lastMessagePosition,
                    lastMessageMediaType = lastMessageMediaType,
                    lastMessageEntries = lastMessage,
                    lastMessageSenderId = lastMessageSenderId,
                    lastMessageSender = sender
                )
            )
        }
        return mutableList
    }
}
