/*
 * Runs a Room query against the chat DAO's database and maps each cursor row into a ChatMessage,
 * returning them in cursor order. Column indexes are resolved once by name before the loop.
 * Nullable columns are read as null rather than zero. Integer codes become delivery status,
 * message type and upload status, and the extra column's JSON goes through a Gson deserializer.
 * The cursor is closed and the RoomSQLiteQuery released in finally, so each instance runs its
 * query once.
 */
package unnamed;
import androidx.room.util.DBUtil;
import com.google.gson.Gson;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import com.opera.hype.chat.ChatDaoImpl;
import com.opera.hype.message.ChatMessage;
import com.opera.hype.message.MessageExtra;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class MessageListQuery implements Callable {

    public final ChatDaoImpl chatDao;

    public final RoomSQLiteQuery query;

    public MessageListQuery(ChatDaoImpl chatDao, RoomSQLiteQuery query) {
        this.chatDao = chatDao;
        this.query = query;
    }

    @Override
    public final Object call() {
      ChatDaoImpl chatDao = this.chatDao;
      RoomDatabase roomDatabase = chatDao.database;
      AdOverlayDispatcher dateConverter = chatDao.dateConverter;
      RoomSQLiteQuery query = this.query;
      // false asks Room not to copy the cursor into memory.
      Cursor cursor = DBUtil.query(roomDatabase, query, false);
      try {
        // All 23 columns are looked up by name here rather than once per row, so the query must
        // select every one of them.
        int idColumn = CursorUtils.getColumnIndexOrThrow(cursor, "id");
        int chatIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "chat_id");
        int positionColumn = CursorUtils.getColumnIndexOrThrow(cursor, "position");
        int senderIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "sender_id");
        int creationDateColumn = CursorUtils.getColumnIndexOrThrow(cursor, "creation_date");
        int sendDateColumn = CursorUtils.getColumnIndexOrThrow(cursor, "send_date");
        int deliveryStatusColumn = CursorUtils.getColumnIndexOrThrow(cursor, "delivery_status");
        int deliveryCountColumn = CursorUtils.getColumnIndexOrThrow(cursor, "delivery_count");
        int firstDeliveryDateColumn = CursorUtils.getColumnIndexOrThrow(cursor, "first_delivery_date");
        int lastEditDateColumn = CursorUtils.getColumnIndexOrThrow(cursor, "last_edit_date");
        int typeColumn = CursorUtils.getColumnIndexOrThrow(cursor, "type");
        int isStatusColumn = CursorUtils.getColumnIndexOrThrow(cursor, "is_status");
        int textColumn = CursorUtils.getColumnIndexOrThrow(cursor, "text");
        int uploadStatusColumn = CursorUtils.getColumnIndexOrThrow(cursor, "upload_status");
        int serverIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "server_id");
        int extraColumn = CursorUtils.getColumnIndexOrThrow(cursor, "extra");
        int threadIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "thread_id");
        int replyToMessageIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "reply_to_message_id");
        int replyToTextColumn = CursorUtils.getColumnIndexOrThrow(cursor, "reply_to_text");
        int replyToIsDeletedColumn = CursorUtils.getColumnIndexOrThrow(cursor, "reply_to_is_deleted");
        int replyToUserIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "reply_to_user_id");
        int forwardedFromMessageIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "forwarded_from_message_id");
        int forwardedFromUserIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "forwarded_from_user_id");
        // Sized to the row count up front, since every row becomes one element.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
          // A null id yields a null MessageId rather than a wrapper around null.
          ChatMessage.MessageId messageId = null;
          String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
          if (id != null) {
            messageId = new ChatMessage.MessageId(id);
          }
          String chatId = cursor.isNull(chatIdColumn) ? null : cursor.getString(chatIdColumn);
          int position = cursor.getInt(positionColumn);
          String senderId = cursor.isNull(senderIdColumn) ? null : cursor.getString(senderIdColumn);
          // Timestamps are read as boxed Long so a NULL column stays null before DateConverter
          // turns it into a Date.
          Long creationTimestamp = cursor.isNull(creationDateColumn) ? null : Long.valueOf(cursor.getLong(creationDateColumn));
          dateConverter.getClass();
          Date creationDate = DateConverter.fromTimestamp(creationTimestamp);
          Date sendDate = DateConverter.fromTimestamp(cursor.isNull(sendDateColumn) ? null : Long.valueOf(cursor.getLong(sendDateColumn)));
          // Codes map as 0 → PENDING, 1 → FAILURE, 2 → SUCCESS. Any other value, such as 3, throws
          // IllegalArgumentException and aborts the whole list, while finally still closes the
          // cursor.
          int deliveryStatusValue = cursor.getInt(deliveryStatusColumn);
          DeliveryStatus deliveryStatus = DeliveryStatus.PENDING;
          if (deliveryStatusValue != 0) {
            if (deliveryStatusValue != 1) {
              if (deliveryStatusValue != 2) {
                throw new IllegalArgumentException("Unknown delivery status value: " + deliveryStatusValue);
              }
              deliveryStatus = DeliveryStatus.SUCCESS;
            } else {
              deliveryStatus = DeliveryStatus.FAILURE;
            }
          }
          int deliveryCount = cursor.getInt(deliveryCountColumn);
          Date firstDeliveryDate = DateConverter.fromTimestamp(cursor.isNull(firstDeliveryDateColumn) ? null : Long.valueOf(cursor.getLong(firstDeliveryDateColumn)));
          Date lastEditDate = DateConverter.fromTimestamp(cursor.isNull(lastEditDateColumn) ? null : Long.valueOf(cursor.getLong(lastEditDateColumn)));
          int typeValue = cursor.getInt(typeColumn);
          ChatMessage.MessageType2.MessageTypeFactory messageTypeFactory = ChatMessage.MessageType2.MessageTypeFactory.INSTANCE;
          ChatMessage.MessageType2 type = messageTypeFactory.fromValue(typeValue);
          boolean isStatus = cursor.getInt(isStatusColumn) != 0;
          String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
          int uploadStatusValue = cursor.getInt(uploadStatusColumn);
          // Upload status is stored as the enum ordinal, so reordering UploadStatus constants
          // changes how existing rows decode. A value outside the ordinal range throws
          // ArrayIndexOutOfBoundsException.
          ChatMessage.UploadStatus uploadStatus = ChatMessage.UploadStatus.values()[uploadStatusValue];
          String serverId = cursor.isNull(serverIdColumn) ? null : cursor.getString(serverIdColumn);
          ChatMessage.MessageId serverMessageId = serverId != null ? new ChatMessage.MessageId(serverId) : null;
          String extraJson = cursor.isNull(extraColumn) ? null : cursor.getString(extraColumn);
          // A new Gson and deserializer are created for each row, and extraJson may be null.
          MessageExtra messageExtra = new MessageExtra.Deserializer(new Gson()).deserialize(extraJson);
          String threadId = cursor.isNull(threadIdColumn) ? null : cursor.getString(threadIdColumn);
          ChatMessage.ReactionSelection reactionSelection;
          // A ReactionSelection is built only when at least one of the four reply_to columns is
          // non-null. When all four are NULL, the message gets none.
          if (cursor.isNull(replyToMessageIdColumn) && cursor.isNull(replyToTextColumn) && cursor.isNull(replyToIsDeletedColumn) && cursor.isNull(replyToUserIdColumn)) {
            reactionSelection = null;
          } else {
            String replyToId = cursor.isNull(replyToMessageIdColumn) ? null : cursor.getString(replyToMessageIdColumn);
            ChatMessage.MessageId replyToMessageId = replyToId != null ? new ChatMessage.MessageId(replyToId) : null;
            String replyToText = cursor.isNull(replyToTextColumn) ? null : cursor.getString(replyToTextColumn);
            boolean replyToIsDeleted = cursor.getInt(replyToIsDeletedColumn) != 0;
            String replyToUserId = cursor.isNull(replyToUserIdColumn) ? null : cursor.getString(replyToUserIdColumn);
            reactionSelection = new ChatMessage.ReactionSelection(replyToMessageId, replyToText, replyToIsDeleted, replyToUserId);
          }
          ChatMessage.ForwardInfo forwardInfo = null;
          // ForwardInfo exists when either forwarded column is non-null. A missing message id
          // still produces a ForwardInfo, with a null MessageId.
          if (!cursor.isNull(forwardedFromMessageIdColumn) || !cursor.isNull(forwardedFromUserIdColumn)) {
            String forwardedId = cursor.isNull(forwardedFromMessageIdColumn) ? null : cursor.getString(forwardedFromMessageIdColumn);
            ChatMessage.MessageId forwardedMessageId = forwardedId != null ? new ChatMessage.MessageId(forwardedId) : null;
            forwardInfo = new ChatMessage.ForwardInfo(forwardedMessageId, cursor.isNull(forwardedFromUserIdColumn) ? null : cursor.getString(forwardedFromUserIdColumn));
          }
          // The constructor takes arguments in a different order from the columns: the
          // ReactionSelection and server id follow upload status and come before forward info,
          // extra and thread id.
          arrayList.add(new ChatMessage(messageId, chatId, position, senderId, creationDate, sendDate, deliveryStatus, deliveryCount, firstDeliveryDate, lastEditDate, type, isStatus, text, uploadStatus, reactionSelection, serverMessageId, forwardInfo, messageExtra, threadId));
        }
        return arrayList;
      } finally {
        cursor.close();
        query.release();
      }
    }
}
