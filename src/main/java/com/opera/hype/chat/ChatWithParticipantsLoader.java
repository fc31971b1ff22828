/*
 * Loads one chat, its related users and its participant list from a prepared Room query inside a
 * single transaction. A first pass over every row collects related-row keys into three maps whose
 * values start as null. The maps are handed to fetchUsers and fetchParticipants, and a second pass
 * maps only the first row into ChatInfo, reading its user, inviter and participants back from
 * those maps. An empty result returns null, and the statement is kept across calls and released in
 * finalize.
 */
package com.opera.hype.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import com.opera.hype.message.ChatMessage;

import unnamed.AdOverlayDispatcher;
import unnamed.ArrayMap2;
import androidx.room.util.CursorUtil;
import unnamed.Flags;
import unnamed.ParticipantWithUser;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import unnamed.UserWithContact;

public final class ChatWithParticipantsLoader implements Callable {
    public final ChatDao2 database;
    public final RoomSQLiteQuery statement;

    public ChatWithParticipantsLoader(ChatDao2 database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.database.database;
        // Everything below runs in one transaction, so the chat row and the related rows fetched
        // afterwards are read together.
        roomDatabase.beginTransaction();
        try {
            Cursor query = androidx.room.util.DBUtil.query(roomDatabase, this.statement, true);
            try {
                // Columns are resolved by name, so the query may list them in any order. A missing
                // column makes getColumnIndexOrThrow throw before any row is read.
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
                // Each map starts with keys mapped to null and is filled after the scan. Users and
                // participants are both keyed by the id column, and inviters by inviter_id.
                ArrayMap2<String, UserWithContact> users = new ArrayMap2<>();
                ArrayMap2<String, UserWithContact> inviters = new ArrayMap2<>();
                ArrayMap2<String, ArrayList<ParticipantWithUser>> participants = new ArrayMap2<>();
                // Collect the keys of the related rows so they can be loaded in bulk.
                while (query.moveToNext()) {
                    users.put(query.getString(idColumn), null);
                    // A null inviter_id adds no key, so rows without an inviter add nothing to the
                    // inviter lookup.
                    if (!query.isNull(inviterColumn)) {
                        inviters.put(query.getString(inviterColumn), null);
                    }
                    String string = query.getString(idColumn);
                    // Only the first row with a given id creates the list; later rows with the
                    // same id keep the existing one.
                    ArrayList<ParticipantWithUser> arrayList = participants.getOrDefault(string, null);
                    if (arrayList == null) {
                        participants.put(string, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so the mapping pass can start again with
                // moveToFirst.
                query.moveToPosition(-1);
                // The entries are read back from these same maps further down, so these fetch
                // calls must stay between the key scan and the lookups.
                this.database.fetchUsers(users);
                this.database.fetchUsers(inviters);
                this.database.fetchParticipants(participants);
                // Stays null when the query returns no rows, and that null is what the caller
                // receives.
                ChatDao.ChatWithParticipants result = null;
                // Only the first row is mapped, even though keys were collected from every row.
                if (query.moveToFirst()) {
                    ChatInfo chatInfo;
                    // A row whose twenty columns are all null yields a null ChatInfo rather than
                    // one filled with defaults; the relation lookups below still run for that row.
                    if (query.isNull(idColumn) && query.isNull(lastReadColumn) && query.isNull(typeColumn)
                            && query.isNull(notificationsColumn) && query.isNull(notificationsEnabledColumn)
                            && query.isNull(lastNotifiedColumn) && query.isNull(inviterColumn) && query.isNull(modeColumn)
                            && query.isNull(lastMessageColumn) && query.isNull(unreadCountColumn)
                            && query.isNull(statusColumn) && query.isNull(orderColumn)
                            && query.isNull(creationDateColumn) && query.isNull(titleColumn) && query.isNull(versionColumn)
                            && query.isNull(avatarColumn) && query.isNull(descriptionColumn)
                            && query.isNull(pinnedMessageColumn) && query.isNull(postIdColumn)
                            && query.isNull(postChatIdColumn)) {
                        chatInfo = null;
                    } else {
                        String id = query.isNull(idColumn) ? null : query.getString(idColumn);
                        int lastRead = query.getInt(lastReadColumn);
                        int typeValue = query.getInt(typeColumn);
                        ChatType chatType = null;
                        // Chat type is matched on each constant's value field, not its ordinal. A
                        // stored 3 selects the constant whose value is 3, wherever it sits in the
                        // enum.
                        for (ChatType candidate : ChatType.values()) {
                            if (candidate.value == typeValue) {
                                chatType = candidate;
                                break;
                            }
                        }
                        // An unknown type value aborts the whole load with NoSuchElementException,
                        // and the transaction ends without being marked successful.
                        if (chatType == null) {
                            throw new NoSuchElementException("Array contains no element matching the predicate.");
                        }
                        int notifications = query.getInt(notificationsColumn);
                        // The getClass() calls on the converters only throw if a converter field
                        // is null; each conversion is done inline.
                        this.database.flagsConverter.getClass();
                        Flags flags = new Flags(notifications);
                        // Stored as an int: 0 reads as false and any other value as true.
                        boolean notificationsEnabled = query.getInt(notificationsEnabledColumn) != 0;
                        int lastNotified = query.getInt(lastNotifiedColumn);
                        String inviterId = query.isNull(inviterColumn) ? null : query.getString(inviterColumn);
                        int mode = query.getInt(modeColumn);
                        this.database.modeConverter.getClass();
                        // Mode, status and order are stored as ordinals and indexed straight into
                        // values(). A number past an enum's last constant throws
                        // ArrayIndexOutOfBoundsException.
                        ChatInfo.ChatInputAccessMode chatInputAccessMode = ChatInfo.ChatInputAccessMode.values()[mode];
                        int lastMessage = query.getInt(lastMessageColumn);
                        int unreadCount = query.getInt(unreadCountColumn);
                        ChatInfo.ChatStatus chatStatus = ChatInfo.ChatStatus.values()[query.getInt(statusColumn)];
                        ChatInfo.ChatOrder chatOrder = ChatInfo.ChatOrder.values()[query.getInt(orderColumn)];
                        ChatInfo.ClubImage clubImage;
                        // The club image is built only when at least one of its eight columns is
                        // non-null. All eight null gives a null ClubImage inside a non-null
                        // ChatInfo.
                        if (query.isNull(creationDateColumn) && query.isNull(titleColumn) && query.isNull(versionColumn)
                                && query.isNull(avatarColumn) && query.isNull(descriptionColumn)
                                && query.isNull(pinnedMessageColumn) && query.isNull(postIdColumn)
                                && query.isNull(postChatIdColumn)) {
                            clubImage = null;
                        } else {
                            // A null creation date is passed on as a null Long rather than 0.
                            Long creationMillis = query.isNull(creationDateColumn) ? null : Long.valueOf(query.getLong(creationDateColumn));
                            this.database.dateConverter.getClass();
                            Date creationDate = AdOverlayDispatcher.millisToDate(creationMillis);
                            String title = query.isNull(titleColumn) ? null : query.getString(titleColumn);
                            int version = query.getInt(versionColumn);
                            String avatar = query.isNull(avatarColumn) ? null : query.getString(avatarColumn);
                            String description = query.isNull(descriptionColumn) ? null : query.getString(descriptionColumn);
                            String pinnedMessage = query.isNull(pinnedMessageColumn) ? null : query.getString(pinnedMessageColumn);
                            ChatMessage.MessageLocator messageLocator;
                            // The locator exists if either post column is set; a null post id
                            // gives a null MessageId.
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
                        chatInfo = new ChatInfo(id, clubImage, lastRead, chatType, flags, notificationsEnabled, lastNotified, inviterId, chatInputAccessMode, lastMessage, unreadCount, chatStatus, chatOrder);
                    }
                    // The user and inviter are looked up with the same keys collected in the first
                    // pass and may come back null.
                    UserWithContact user = users.getOrDefault(query.getString(idColumn), null);
                    // A row without an inviter skips the lookup and pairs the chat with a null
                    // inviter.
                    UserWithContact inviter = !query.isNull(inviterColumn) ? inviters.getOrDefault(query.getString(inviterColumn), null) : null;
                    ArrayList<ParticipantWithUser> participantList = participants.getOrDefault(query.getString(idColumn), null);
                    // Participants default to an empty list, so the result never carries a null
                    // list.
                    if (participantList == null) {
                        participantList = new ArrayList<>();
                    }
                    result = new ChatDao.ChatWithParticipants(chatInfo, user, inviter, participantList);
                }
                // The transaction is marked successful only after mapping finishes, so any
                // exception above leaves endTransaction to roll it back.
                roomDatabase.setTransactionSuccessful();
                return result;
            } finally {
                query.close();
            }
        } finally {
            // Runs after the inner finally has closed the cursor, and ends the transaction on
            // every path.
            roomDatabase.endTransaction();
        }
    }
}
