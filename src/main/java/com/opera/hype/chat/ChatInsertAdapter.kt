/*
 * Binds one ChatInfo to Room's insert statement for the chats table, with one value for each
 * placeholder in the order of the column list in the query. INSERT OR IGNORE makes SQLite skip a
 * row that would break a primary-key or unique constraint instead of failing. Flags and mode go
 * through converters held by the DAO, other enums are stored by ordinal, the boolean as 1 or 0,
 * and null strings as SQL NULL. Columns 13 to 20 come from the optional post and are all bound
 * NULL when it is absent.
 */
package com.opera.hype.chat

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.opera.hype.HypeDatabase

class ChatInsertAdapter(
    private val db: ChatDaoImpl,
    database: HypeDatabase,
) : EntityInsertionAdapter<ChatInfo>(database) {
    /**
     * The twenty columns and twenty placeholders must stay in step with the bind indices below, so
     * adding a column means changing both.
     */
    override fun createQuery(): String = "INSERT OR IGNORE INTO `chats` (`id`,`last_read_message_position`,`type`,`notifications`,`is_notifications_enabled`,`last_notified_message_position`,`inviter_id`,`mode`,`last_message_position`,`unread_message_count`,`status`,`message_order`,`creation_date`,`title`,`presentation_version`,`avatar`,`description`,`pinned_message`,`post_id`,`post_chat_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Indices are 1-based as in SQLite, and every index from 1 to 20 is bound on each path, so a
     * reused statement never keeps a value from the previous row.
     */
    override fun bind(
        statement: SupportSQLiteStatement,
        chat: ChatInfo,
    ) {
        val id = chat.id
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        statement.bindLong(2, chat.lastReadMessagePosition.toLong())
        statement.bindLong(3, chat.type.value.toLong())
        // The notification settings are stored as their integer flags, read with the DAO's flags
        // converter in scope.
        statement.bindLong(4, with (db.flagsConverter) {
            chat.notifications.flags
        }.toLong())
        statement.bindLong(5, if (chat.isNotificationsEnabled) 1L else 0L)
        statement.bindLong(6, chat.lastNotifiedMessagePosition.toLong())
        val inviterId = chat.inviterId
        if (inviterId == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, inviterId)
        }
        // The mode is stored by ordinal, so reordering the enum's constants would change the
        // meaning of rows already saved.
        statement.bindLong(8, with (db.modeConverter) {
            chat.mode.ordinal
        }.toLong())
        statement.bindLong(9, chat.lastMessagePosition.toLong())
        statement.bindLong(10, chat.unreadMessageCount.toLong())
        // Status and message order are also stored as ordinals and carry the same reordering rule.
        statement.bindLong(11, chat.status.ordinal.toLong())
        statement.bindLong(12, chat.messageOrder.ordinal.toLong())
        val post = chat.post
        if (post != null) {
            // The post's creation date becomes a nullable long timestamp, and a null result is
            // written as NULL.
            val creationDate = with (db.dateConverter) {
                unnamed.AdOverlayDispatcher.toTimestamp(post.creationDate)
            }
            if (creationDate == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, creationDate)
            }
            val title = post.title
            if (title == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, title)
            }
            // The presentation version is not nullable, so column 15 is NULL only when there is no
            // post.
            statement.bindLong(15, post.presentationVersion.toLong())
            val avatar = post.avatar
            if (avatar == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, avatar)
            }
            val description = post.description
            if (description == null) {
                statement.bindNull(17)
            } else {
                statement.bindString(17, description)
            }
            val pinnedMessage = post.pinnedMessage
            if (pinnedMessage == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, pinnedMessage)
            }
            // A missing locator nulls both post columns, while a present one can still leave
            // either of them NULL.
            val postLocator = post.locator
            if (postLocator != null) {
                val messageId = postLocator.messageId?.value
                if (messageId == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, messageId)
                }
                val postChatId = postLocator.postChatId
                if (postChatId == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindString(20, postChatId)
                }
            } else {
                statement.bindNull(19)
                statement.bindNull(20)
            }
        } else {
            // With no post, a chat row has values only in columns 1 to 12.
            statement.bindNull(13)
            statement.bindNull(14)
            statement.bindNull(15)
            statement.bindNull(16)
            statement.bindNull(17)
            statement.bindNull(18)
            statement.bindNull(19)
            statement.bindNull(20)
        }
    }
}
