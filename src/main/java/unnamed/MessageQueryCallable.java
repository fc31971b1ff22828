/*
 * Runs a Room query on the chat DAO's database and maps the first row, if any, into a ChatMessage,
 * returning null when the cursor is empty. Every column index is looked up by name before any row
 * is read, so a missing column throws first. Integer columns become enums, dates and booleans. The
 * reply and forward column groups become nested objects only when at least one of their columns is
 * set. The cursor is closed and the query released in a finally block on both success and error.
 */
package unnamed;
import com.google.gson.Gson;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import com.opera.hype.chat.ChatDaoImpl;
import com.opera.hype.message.ChatMessage;
import com.opera.hype.message.MessageExtra;

import java.util.Date;
import java.util.concurrent.Callable;

public final class MessageQueryCallable implements Callable {
    public final ChatDaoImpl chat;
    public final RoomSQLiteQuery query;

    public MessageQueryCallable(ChatDaoImpl chatDao, RoomSQLiteQuery sqlQuery) {
        this.chat = chatDao;
        this.query = sqlQuery;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.chat.database;
        AdOverlayDispatcher adOverlayDispatcher = this.chat.dateConverter;
        RoomSQLiteQuery sqlQuery = this.query;
        Object obj = null;
        Cursor cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(roomDatabase, sqlQuery, false);
        try {
            int idColumn = CursorColumns.getColumnIndexOrThrow(cursor, "id");
            int chatIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "chat_id");
            int positionColumn = CursorColumns.getColumnIndexOrThrow(cursor, "position");
            int senderIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "sender_id");
            int creationDateColumn = CursorColumns.getColumnIndexOrThrow(cursor, "creation_date");
            int sendDateColumn = CursorColumns.getColumnIndexOrThrow(cursor, "send_date");
            int deliveryStatusColumn = CursorColumns.getColumnIndexOrThrow(cursor, "delivery_status");
            int deliveryCountColumn = CursorColumns.getColumnIndexOrThrow(cursor, "delivery_count");
            int firstDeliveryDateColumn = CursorColumns.getColumnIndexOrThrow(cursor, "first_delivery_date");
            int lastEditDateColumn = CursorColumns.getColumnIndexOrThrow(cursor, "last_edit_date");
            int typeColumn = CursorColumns.getColumnIndexOrThrow(cursor, "type");
            int isStatusColumn = CursorColumns.getColumnIndexOrThrow(cursor, "is_status");
            int textColumn = CursorColumns.getColumnIndexOrThrow(cursor, "text");
            int uploadStatusColumn = CursorColumns.getColumnIndexOrThrow(cursor, "upload_status");
            int serverIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "server_id");
            int extraColumn = CursorColumns.getColumnIndexOrThrow(cursor, "extra");
            int threadIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "thread_id");
            int replyMessageIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "reply_to_message_id");
            int replyTextColumn = CursorColumns.getColumnIndexOrThrow(cursor, "reply_to_text");
            int replyIsDeletedColumn = CursorColumns.getColumnIndexOrThrow(cursor, "reply_to_is_deleted");
            int replyUserIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "reply_to_user_id");
            int forwardedMessageIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "forwarded_from_message_id");
            int forwardedUserIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "forwarded_from_user_id");
            // Only the first row is read and any further rows are ignored. An empty result skips
            // this block and returns obj as null.
            if (cursor.moveToFirst()) {
                String idValue = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                // A NULL id stays null rather than being wrapped in a MessageId.
                ChatMessage.MessageId messageId = idValue != null ? new ChatMessage.MessageId(idValue) : null;
                String chatId = cursor.isNull(chatIdColumn) ? null : cursor.getString(chatIdColumn);
                int position = cursor.getInt(positionColumn);
                String senderId = cursor.isNull(senderIdColumn) ? null : cursor.getString(senderIdColumn);
                adOverlayDispatcher.getClass();
                // Nullable timestamp columns are passed to millisToDate as a boxed Long, so SQL
                // NULL arrives as null rather than 0.
                Date creationDate = AdOverlayDispatcher.millisToDate(cursor.isNull(creationDateColumn) ? null : Long.valueOf(cursor.getLong(creationDateColumn)));
                Date sendDate = AdOverlayDispatcher.millisToDate(cursor.isNull(sendDateColumn) ? null : Long.valueOf(cursor.getLong(sendDateColumn)));
                int deliveryValue = cursor.getInt(deliveryStatusColumn);
                // Maps 0 to PENDING, 1 to FAILURE and 2 to SUCCESS. Any other number yields null,
                // and the else branch then throws. For example, a stored 1 reads as FAILURE, while
                // 3 raises "Unknown delivery status value: 3".
                DeliveryStatus deliveryStatus = deliveryValue != 0 ? deliveryValue != 1 ? deliveryValue != 2 ? null : DeliveryStatus.SUCCESS : DeliveryStatus.FAILURE : DeliveryStatus.PENDING;
                // The remaining columns are read only after the status is known, so a bad status
                // fails before anything else is parsed.
                if (deliveryStatus != null) {
                    int deliveryCount = cursor.getInt(deliveryCountColumn);
                    Date firstDeliveryDate = AdOverlayDispatcher.millisToDate(cursor.isNull(firstDeliveryDateColumn) ? null : Long.valueOf(cursor.getLong(firstDeliveryDateColumn)));
                    Date lastEditDate = AdOverlayDispatcher.millisToDate(cursor.isNull(lastEditDateColumn) ? null : Long.valueOf(cursor.getLong(lastEditDateColumn)));
                    int typeValue = cursor.getInt(typeColumn);
                    ChatMessage.MessageType2 type = ((ChatMessage.MessageType2.MessageTypeFactory) null).fromValue(typeValue);
                    boolean isStatus = true;
                    // Any non-zero integer counts as true, the usual SQLite encoding for booleans.
                    if (cursor.getInt(isStatusColumn) == 0) {
                        isStatus = false;
                    }
                    String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
                    int uploadValue = cursor.getInt(uploadStatusColumn);
                    // The stored integer is used as an ordinal. A value outside the enum's range
                    // throws ArrayIndexOutOfBoundsException, and reordering the UploadStatus
                    // constants changes how existing rows read.
                    ChatMessage.UploadStatus uploadStatus = ChatMessage.UploadStatus.values()[uploadValue];
                    String serverIdValue = cursor.isNull(serverIdColumn) ? null : cursor.getString(serverIdColumn);
                    ChatMessage.MessageId serverId = serverIdValue != null ? new ChatMessage.MessageId(serverIdValue) : null;
                    String extraValue = cursor.isNull(extraColumn) ? null : cursor.getString(extraColumn);
                    // A new Gson and Deserializer are built on each call, and the possibly null
                    // extra string is passed straight to deserialize.
                    MessageExtra extra = new MessageExtra.Deserializer(new Gson()).deserialize(extraValue);
                    String threadId = cursor.isNull(threadIdColumn) ? null : cursor.getString(threadIdColumn);
                    // ReactionSelection is null only when all four reply columns are NULL.
                    // Otherwise each part is filled separately, with NULL id, text or user
                    // becoming null, and reply_to_is_deleted read with getInt without a null
                    // check.
                    ChatMessage.ReactionSelection reactionSelection = (cursor.isNull(replyMessageIdColumn) && cursor.isNull(replyTextColumn) && cursor.isNull(replyIsDeletedColumn) && cursor.isNull(replyUserIdColumn)) ? null : new ChatMessage.ReactionSelection(cursor.isNull(replyMessageIdColumn) ? null : new ChatMessage.MessageId(cursor.getString(replyMessageIdColumn)), cursor.isNull(replyTextColumn) ? null : cursor.getString(replyTextColumn), cursor.getInt(replyIsDeletedColumn) != 0, cursor.isNull(replyUserIdColumn) ? null : cursor.getString(replyUserIdColumn));
                    // Same rule for forwards: there is no ForwardInfo only when both forward
                    // columns are NULL.
                    if (cursor.isNull(forwardedMessageIdColumn) && cursor.isNull(forwardedUserIdColumn)) {
                        obj = null;
                    } else {
                        obj = new ChatMessage.ForwardInfo(cursor.isNull(forwardedMessageIdColumn) ? null : new ChatMessage.MessageId(cursor.getString(forwardedMessageIdColumn)), cursor.isNull(forwardedUserIdColumn) ? null : cursor.getString(forwardedUserIdColumn));
                    }
                    // obj is reused. It first holds the ForwardInfo, which is passed here as the
                    // forward argument, and is then overwritten by the finished message.
                    obj = new ChatMessage(messageId, chatId, position, senderId, creationDate, sendDate, deliveryStatus, deliveryCount, firstDeliveryDate, lastEditDate, type, isStatus, text, uploadStatus, reactionSelection, serverId, (ChatMessage.ForwardInfo) obj, extra, threadId);
                } else {
                    StringBuilder sb = new StringBuilder("Unknown delivery status value: ");
                    sb.append(deliveryValue);
                    throw new IllegalArgumentException(sb.toString());
                }
            }
        } finally {
            // Runs even when a column lookup, the status check or parsing throws, so the cursor
            // and the pooled RoomSQLiteQuery are released on every path.
            cursor.close();
            sqlQuery.release();
        }
        return obj;
    }
}
