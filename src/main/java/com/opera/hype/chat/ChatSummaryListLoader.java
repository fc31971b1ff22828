/*
 * Reads every row of one Room query into a ChatInfo and returns them as a list in cursor order,
 * without a transaction. Column indices are resolved once by name; each row is then decoded into
 * scalar fields, four enum values and an optional ClubImage that may itself carry an optional
 * MessageLocator. A row whose type matches no ChatType stops the load with NoSuchElementException.
 * The cursor is closed in a finally block and the query is released only in finalize.
 */
package com.opera.hype.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import unnamed.AdOverlayDispatcher;
import androidx.room.util.CursorUtil;
import unnamed.Flags;
import androidx.room.RoomSQLiteQuery;

public final class ChatSummaryListLoader
  implements Callable
{
  public final ChatDaoImpl chatDao;
  public final RoomSQLiteQuery query;
  
  public ChatSummaryListLoader(ChatDaoImpl chatDao, RoomSQLiteQuery paramSqlQuery) {
    this.chatDao = chatDao;
    query = paramSqlQuery;
  }
  
  @Override
  public final Object call()
  {
    ChatDaoImpl dao = chatDao;
    Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false);
    ArrayList chats;
    try
    {
      // getColumnIndexOrThrow fails at once if the result lacks a named column, so the query must
      // return all twenty of these columns.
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
      // Preallocated to the cursor's row count.
      chats = new ArrayList<>(cursor.getCount());
      // The label lets a row that found its type skip the throw below and move on to the next row.
      rows:
      while (cursor.moveToNext())
      {
        ChatInfo.ClubImage presentation = null;
        String postChatId = null;
        // The id is kept as null when its column is null; a row with no id still produces a
        // ChatInfo.
        String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
        int lastReadMessagePosition = cursor.getInt(lastReadMessagePositionColumn);
        int typeValue = cursor.getInt(typeColumn);
        // The type is found by comparing each constant's value field with the stored int, so a
        // stored 3 matches the constant with value 3 regardless of declaration order.
        for (ChatType type : ChatType.values())
        {
          if (type.value == typeValue)
          {
            int notificationsValue = cursor.getInt(notificationsColumn);
            dao.flagsConverter.getClass();
            Flags notifications = new Flags(notificationsValue);
            // A stored 0 gives false, any other int true.
            boolean notificationsEnabled = cursor.getInt(notificationsEnabledColumn) != 0;
            int lastNotifiedMessagePosition = cursor.getInt(lastNotifiedMessagePositionColumn);
            String inviterId = cursor.isNull(inviterIdColumn) ? null : cursor.getString(inviterIdColumn);
            int modeValue = cursor.getInt(modeColumn);
            dao.modeConverter.getClass();
            // Ordinal lookup: a stored 0 selects the first constant; a number at or past
            // values().length throws ArrayIndexOutOfBoundsException and ends the load, with the
            // cursor still closed by finally.
            ChatInfo.ChatInputAccessMode mode = ChatInfo.ChatInputAccessMode.values()[modeValue];
            int lastMessagePosition = cursor.getInt(lastMessagePositionColumn);
            int unreadMessageCount = cursor.getInt(unreadMessageCountColumn);
            int statusValue = cursor.getInt(statusColumn);
            ChatInfo.ChatStatus status = ChatInfo.ChatStatus.values()[statusValue];
            int messageOrderValue = cursor.getInt(messageOrderColumn);
            ChatInfo.ChatOrder messageOrder = ChatInfo.ChatOrder.values()[messageOrderValue];
            // Presentation stays null unless one of the eight presentation columns holds a value,
            // so a row with only a title still gets a ClubImage whose other text fields are null.
            if (!cursor.isNull(creationDateColumn) || !cursor.isNull(titleColumn)
                || !cursor.isNull(presentationVersionColumn) || !cursor.isNull(avatarColumn)
                || !cursor.isNull(descriptionColumn) || !cursor.isNull(pinnedMessageColumn)
                || !cursor.isNull(postIdColumn) || !cursor.isNull(postChatIdColumn))
            {
              Long creationMillis;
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
              // No locator when both post columns are null; otherwise a MessageId is made only
              // from a non-null post id, and the chat id is passed as read, possibly null.
              if (cursor.isNull(postIdColumn) && cursor.isNull(postChatIdColumn))
              {
                post = null;
              }
              else
              {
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
            // type here is the constant found by the search, not the raw int.
            chats.add(new ChatInfo(id, presentation, lastReadMessagePosition, type, notifications, notificationsEnabled,
                lastNotifiedMessagePosition, inviterId, mode, lastMessagePosition, unreadMessageCount, status, messageOrder));
            continue rows;
          }
        }
        // Reached only when no ChatType value equals the stored int.
        throw new NoSuchElementException("Array contains no element matching the predicate.");
      }
    }
    finally
    {
      // Closing here covers both normal completion and the exceptions thrown above.
      cursor.close();
    }
    return chats;
  }
  
  @Override
  public final void finalize()
  {
    // The query is released here rather than after call, so the same loader can run call again.
    this.query.release();
  }
}
