/*
 * Maps the first row of a prepared Room query into a full ChatInfo, including the optional club
 * image and post locator, without loading any related users. Column indices are resolved by name
 * before reading, and the cursor is closed on every path. The statement stays usable for repeated
 * calls until finalize releases it. No row returns null, and an unknown chat type throws.
 */
package com.opera.hype.chat;

import android.database.Cursor;

import java.util.Date;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import com.opera.hype.message.ChatMessage;

import unnamed.AdOverlayDispatcher;
import androidx.room.util.CursorUtil;
import unnamed.Flags;
import androidx.room.RoomSQLiteQuery;

public final class SingleChatLoader implements Callable {
    public final ChatDaoImpl database;
    public final RoomSQLiteQuery statement;

    public SingleChatLoader(ChatDaoImpl database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() {
        Cursor query = androidx.room.util.DBUtil.query(this.database.database, this.statement, false);
        try {
            // getColumnIndexOrThrow fails fast when the query omits any of these twenty columns,
            // even if the result would be empty.
            int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
            int lastReadColumn = CursorUtil.getColumnIndexOrThrow(query, "last_read_message_position");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(query, "type");
            int notificationsColumn = CursorUtil.getColumnIndexOrThrow(query, "notifications");
            int notificationsEnabledColumn = CursorUtil.getColumnIndexOrThrow(query, "is_notifications_enabled");
            int lastNotifiedColumn = CursorUtil.getColumnIndexOrThrow(query, "last_notified_message_position");
            int inviterColumn = CursorUtil.getColumnIndexOrThrow(query, "inviter_id");
            int modeColumn = CursorUtil.getColumnIndexOrThrow(query, "mode");
            int lastMessageColumn = CursorUtil.getColumnIndexOrThrow(query, "last_message_position");
            int unreadCountColumn = CursorUtil.getColumnIndexOrThrow(query, "unread_message_count");
            int statusColumn = CursorUtil.getColumnIndexOrThrow(query, "status");
            int orderColumn = CursorUtil.getColumnIndexOrThrow(query, "message_order");
            int creationDateColumn = CursorUtil.getColumnIndexOrThrow(query, "creation_date");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(query, "title");
            int versionColumn = CursorUtil.getColumnIndexOrThrow(query, "presentation_version");
            int avatarColumn = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int descriptionColumn = CursorUtil.getColumnIndexOrThrow(query, "description");
            int pinnedMessageColumn = CursorUtil.getColumnIndexOrThrow(query, "pinned_message");
            int postIdColumn = CursorUtil.getColumnIndexOrThrow(query, "post_id");
            int postChatIdColumn = CursorUtil.getColumnIndexOrThrow(query, "post_chat_id");
            // Only the first row counts; any further rows are ignored.
            if (query.moveToFirst()) {
                String id = query.isNull(idColumn) ? null : query.getString(idColumn);
                int lastRead = query.getInt(lastReadColumn);
                int typeValue = query.getInt(typeColumn);
                // The type is matched on each ChatType's value field, not its ordinal, and the
                // whole mapping sits inside the matching branch so the first match returns
                // directly. For example, a stored 2 picks the constant whose value is 2.
                for (ChatType chatType : ChatType.values()) {
                    if (chatType.value == typeValue) {
                        int notifications = query.getInt(notificationsColumn);
                        this.database.flagsConverter.getClass();
                        Flags flags = new Flags(notifications);
                        // Stored as an int: 0 reads as false and anything else as true.
                        boolean notificationsEnabled = query.getInt(notificationsEnabledColumn) != 0;
                        int lastNotified = query.getInt(lastNotifiedColumn);
                        String inviterId = query.isNull(inviterColumn) ? null : query.getString(inviterColumn);
                        int mode = query.getInt(modeColumn);
                        this.database.modeConverter.getClass();
                        // Mode, status and order are enum ordinals indexed straight into values().
                        // A stored number past the last constant throws
                        // ArrayIndexOutOfBoundsException.
                        ChatInfo.ChatInputAccessMode chatInputAccessMode = ChatInfo.ChatInputAccessMode.values()[mode];
                        int lastMessage = query.getInt(lastMessageColumn);
                        int unreadCount = query.getInt(unreadCountColumn);
                        ChatInfo.ChatStatus chatStatus = ChatInfo.ChatStatus.values()[query.getInt(statusColumn)];
                        ChatInfo.ChatOrder chatOrder = ChatInfo.ChatOrder.values()[query.getInt(orderColumn)];
                        ChatInfo.ClubImage clubImage = null;
                        // A ClubImage is built if any of its eight columns is non-null; only all
                        // eight null leaves it null.
                        if (!query.isNull(creationDateColumn) || !query.isNull(titleColumn) || !query.isNull(versionColumn)
                                || !query.isNull(avatarColumn) || !query.isNull(descriptionColumn)
                                || !query.isNull(pinnedMessageColumn) || !query.isNull(postIdColumn)
                                || !query.isNull(postChatIdColumn)) {
                            // A null date stays a null Long rather than becoming 0.
                            Long creationMillis = query.isNull(creationDateColumn) ? null : Long.valueOf(query.getLong(creationDateColumn));
                            this.database.dateConverter.getClass();
                            Date creationDate = AdOverlayDispatcher.millisToDate(creationMillis);
                            String title = query.isNull(titleColumn) ? null : query.getString(titleColumn);
                            int version = query.getInt(versionColumn);
                            String avatar = query.isNull(avatarColumn) ? null : query.getString(avatarColumn);
                            String description = query.isNull(descriptionColumn) ? null : query.getString(descriptionColumn);
                            String pinnedMessage = query.isNull(pinnedMessageColumn) ? null : query.getString(pinnedMessageColumn);
                            ChatMessage.MessageLocator messageLocator;
                            // Setting either post column creates a locator. A missing post id
                            // leaves its MessageId null: post_id null and post_chat_id "x" give a
                            // locator of (null, "x").
                            if (query.isNull(postIdColumn) && query.isNull(postChatIdColumn)) {
                                messageLocator = null;
                            } else {
                                String postId = query.isNull(postIdColumn) ? null : query.getString(postIdColumn);
                                ChatMessage.MessageId messageId = postId != null ? new ChatMessage.MessageId(postId) : null;
                                String postChatId = query.isNull(postChatIdColumn) ? null : query.getString(postChatIdColumn);
                                messageLocator = new ChatMessage.MessageLocator(messageId, postChatId);
                            }
                            clubImage = new ChatInfo.ClubImage(creationDate, title, version, avatar, description, pinnedMessage, messageLocator);
                        }
                        return new ChatInfo(id, clubImage, lastRead, chatType, flags, notificationsEnabled, lastNotified, inviterId, chatInputAccessMode, lastMessage, unreadCount, chatStatus, chatOrder);
                    }
                }
                // Reached only when no ChatType value matches the stored type, after the loop has
                // checked every constant.
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
        } finally {
            // Closes the cursor whether the method returns a chat, throws or finds no row.
            query.close();
        }
        // Reached only when the query returned no rows.
        return null;
    }
}
