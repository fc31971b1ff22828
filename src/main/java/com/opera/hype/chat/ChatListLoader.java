/*
 * Loads the rows of one Room query inside a database transaction and wraps each as a ClubItem
 * around a ChatInfo, or around null for a row whose columns are all null. Column positions are
 * looked up by name once, then each row is decoded field by field: the chat type by searching
 * ChatType for a matching value, three more enums by ordinal, and a ClubImage with an optional
 * MessageLocator built only when their columns hold data. The transaction is marked successful
 * only after every row is read, so any exception ends it unsuccessfully. finalize releases the
 * query.
 */
package com.opera.hype.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import unnamed.AdOverlayDispatcher;
import unnamed.ClubItem;
import androidx.room.util.CursorUtil;
import unnamed.Flags;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class ChatListLoader implements Callable {
  public final ChatDaoImpl chatDao;
  public final RoomSQLiteQuery query;

  public ChatListLoader(ChatDaoImpl chatDao, RoomSQLiteQuery paramSqlQuery) {
    this.chatDao = chatDao;
    query = paramSqlQuery;
  }

  @Override
  public final Object call() {
    ChatDaoImpl dao = chatDao;
    RoomDatabase roomDatabase = dao.database;
    // The transaction begins before the query and ends in the outer finally, after the inner
    // finally has closed the cursor, so the cursor never outlives the transaction.
    roomDatabase.beginTransaction();
    ArrayList items;
    try {
      Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, query, false);
      try {
        // Each lookup throws if the named column is absent from the result, so a query lacking any
        // of these twenty columns fails before any row is read.
        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int lastReadMessagePositionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_read_message_position");
        int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        int notificationsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notifications");
        int notificationsEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_notifications_enabled");
        int lastNotifiedMessagePositionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_notified_message_position");
        int inviterIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "inviter_id");
        int modeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mode");
        int lastMessagePositionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_position");
        int unreadMessageCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "unread_message_count");
        int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        int messageOrderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message_order");
        int creationDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
        int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int presentationVersionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "presentation_version");
        int avatarColumn = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
        int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int pinnedMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pinned_message");
        int postIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "post_id");
        int postChatIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "post_chat_id");
        // Sized to the row count so the list does not grow while filling.
        items = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          // Stays null for an all-null row, which then becomes ClubItem(null).
          ChatInfo chat = null;
          ChatInfo.ClubImage presentation = null;
          String postChatId = null;
          // A row whose columns are all null yields an item without chat info
          if (!cursor.isNull(idColumn) || !cursor.isNull(lastReadMessagePositionColumn) || !cursor.isNull(typeColumn)
              || !cursor.isNull(notificationsColumn) || !cursor.isNull(notificationsEnabledColumn)
              || !cursor.isNull(lastNotifiedMessagePositionColumn) || !cursor.isNull(inviterIdColumn)
              || !cursor.isNull(modeColumn) || !cursor.isNull(lastMessagePositionColumn)
              || !cursor.isNull(unreadMessageCountColumn) || !cursor.isNull(statusColumn)
              || !cursor.isNull(messageOrderColumn) || !cursor.isNull(creationDateColumn)
              || !cursor.isNull(titleColumn) || !cursor.isNull(presentationVersionColumn)
              || !cursor.isNull(avatarColumn) || !cursor.isNull(descriptionColumn)
              || !cursor.isNull(pinnedMessageColumn) || !cursor.isNull(postIdColumn)
              || !cursor.isNull(postChatIdColumn)) {
            String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
            int lastReadMessagePosition = cursor.getInt(lastReadMessagePositionColumn);
            int typeValue = cursor.getInt(typeColumn);
            // Linear search on ChatType.value, not the ordinal: a stored 2 selects the constant
            // whose value field is 2, wherever it sits in the enum. With no match the loop runs
            // past the end and throws NoSuchElementException, aborting the whole load.
            ChatType[] types = ChatType.values();
            int length = types.length;
            int index = 0;
            while (true) {
              if (index >= length) {
                throw new NoSuchElementException("Array contains no element matching the predicate.");
              }
              ChatType type = types[index];
              if (type.value == typeValue) {
                int notificationsValue = cursor.getInt(notificationsColumn);
                dao.flagsConverter.getClass();
                Flags notifications = new Flags(notificationsValue);
                // Any nonzero int, for example 1 or -1, reads as enabled; only 0 is false.
                boolean notificationsEnabled = cursor.getInt(notificationsEnabledColumn) != 0;
                int lastNotifiedMessagePosition = cursor.getInt(lastNotifiedMessagePositionColumn);
                String inviterId = cursor.isNull(inviterIdColumn) ? null : cursor.getString(inviterIdColumn);
                int modeValue = cursor.getInt(modeColumn);
                dao.modeConverter.getClass();
                // Mode, status and order are decoded by ordinal: a stored 1 picks the second
                // constant, and a value outside the enum's range throws
                // ArrayIndexOutOfBoundsException.
                ChatInfo.ChatInputAccessMode mode = ChatInfo.ChatInputAccessMode.values()[modeValue];
                int lastMessagePosition = cursor.getInt(lastMessagePositionColumn);
                int unreadMessageCount = cursor.getInt(unreadMessageCountColumn);
                int statusValue = cursor.getInt(statusColumn);
                ChatInfo.ChatStatus status = ChatInfo.ChatStatus.values()[statusValue];
                int messageOrderValue = cursor.getInt(messageOrderColumn);
                ChatInfo.ChatOrder messageOrder = ChatInfo.ChatOrder.values()[messageOrderValue];
                // The ClubImage is built only if at least one of its eight columns is non-null;
                // otherwise presentation stays null.
                if (!cursor.isNull(creationDateColumn) || !cursor.isNull(titleColumn)
                    || !cursor.isNull(presentationVersionColumn) || !cursor.isNull(avatarColumn)
                    || !cursor.isNull(descriptionColumn) || !cursor.isNull(pinnedMessageColumn)
                    || !cursor.isNull(postIdColumn) || !cursor.isNull(postChatIdColumn)) {
                  Long creationMillis;
                  // A null creation date is passed on as a null Long to millisToDate.
                  if (cursor.isNull(creationDateColumn)) {
                    creationMillis = null;
                  } else {
                    creationMillis = cursor.getLong(creationDateColumn);
                  }
                  dao.dateConverter.getClass();
                  Date creationDate = AdOverlayDispatcher.millisToDate(creationMillis);
                  String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                  int presentationVersion = cursor.getInt(presentationVersionColumn);
                  String avatar = cursor.isNull(avatarColumn) ? null : cursor.getString(avatarColumn);
                  String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                  String pinnedMessage = cursor.isNull(pinnedMessageColumn) ? null : cursor.getString(pinnedMessageColumn);
                  com.opera.hype.message.ChatMessage.MessageLocator post;
                  // The locator exists when either post column has data; each half can still be
                  // null on its own, such as a chat id with no post id.
                  if (cursor.isNull(postIdColumn) && cursor.isNull(postChatIdColumn)) {
                    post = null;
                  } else {
                    String postIdValue;
                    if (cursor.isNull(postIdColumn)) {
                      postIdValue = null;
                    } else {
                      postIdValue = cursor.getString(postIdColumn);
                    }
                    com.opera.hype.message.ChatMessage.MessageId postId;
                    if (postIdValue != null) {
                      postId = new com.opera.hype.message.ChatMessage.MessageId(postIdValue);
                    } else {
                      postId = null;
                    }
                    if (!cursor.isNull(postChatIdColumn)) {
                      postChatId = cursor.getString(postChatIdColumn);
                    }
                    post = new com.opera.hype.message.ChatMessage.MessageLocator(postId, postChatId);
                  }
                  presentation = new ChatInfo.ClubImage(creationDate, title, presentationVersion, avatar, description, pinnedMessage, post);
                }
                // type here is the constant matched by the search, and the break leaves the search
                // once the row is decoded.
                chat = new ChatInfo(id, presentation, lastReadMessagePosition, type, notifications, notificationsEnabled,
                    lastNotifiedMessagePosition, inviterId, mode, lastMessagePosition, unreadMessageCount, status, messageOrder);
                break;
              }
              index++;
            }
          }
          items.add(new ClubItem(chat));
        }
        // Reached only when every row decoded without throwing; without this call endTransaction
        // rolls the transaction back.
        roomDatabase.setTransactionSuccessful();
      } finally {
        cursor.close();
      }
    } finally {
      roomDatabase.endTransaction();
    }
    return items;
  }

  @Override
  public final void finalize()
  {
    // The query is released here and not at the end of call, so call can run more than once on the
    // same loader.
    this.query.release();
  }
}
