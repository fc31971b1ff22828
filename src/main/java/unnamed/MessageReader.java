/*
 * Reads one chat message from a prepared Room query and maps the row onto a ChatMessage. call()
 * runs the query against the DAO's database and resolves every expected column by name up front.
 * It then decodes only the first row, converting nullable text and millisecond columns, integer
 * codes, a JSON extra blob, and the optional reply and forward groups. It returns null when the
 * query yields no rows and closes the cursor in a finally block. The statement is released only
 * when this object is finalized, so the same reader can be called more than once.
 */
package unnamed;
import com.opera.hype.HypeDatabase;
import com.google.gson.Gson;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.opera.hype.chat.ChatDaoImpl;
import com.opera.hype.message.ChatMessage;
import com.opera.hype.message.MessageExtra;

import java.util.Date;
import java.util.concurrent.Callable;

public final class MessageReader implements Callable<ChatMessage> {
    /**
     * DAO that supplies the database and the date converter used while decoding.
     */
    public final ChatDaoImpl _this;
    public final RoomSQLiteQuery _statement;

    public MessageReader(ChatDaoImpl chatDao, RoomSQLiteQuery sqlQuery) {
        this._this = chatDao;
        this._statement = sqlQuery;
    }

    @Override
    public void finalize() {
        // Release is tied to garbage collection rather than to call(), so the statement stays
        // usable for repeated calls until the reader is collected.
        this._statement.release();
    }

    @Override
    public ChatMessage call() {
        ChatDaoImpl chatDao = this._this;
        HypeDatabase database = chatDao.database;
        AdOverlayDispatcher dateConverter = chatDao.dateConverter;
        // The cursor is opened before the try, so a failure here propagates with no cursor to
        // close.
        Cursor cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(database, this._statement, false);
        ChatMessage chatMessage;
        try {
            // Indexes are resolved by name once, so the query may list its columns in any order.
            int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
            int chatIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "chat_id");
            int positionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "position");
            int senderIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sender_id");
            int creationDateIndex = CursorColumns.getColumnIndexOrThrow(cursor, "creation_date");
            int sendDateIndex = CursorColumns.getColumnIndexOrThrow(cursor, "send_date");
            int deliveryStatusIndex = CursorColumns.getColumnIndexOrThrow(cursor, "delivery_status");
            int deliveryCountIndex = CursorColumns.getColumnIndexOrThrow(cursor, "delivery_count");
            int firstDeliveryDateIndex = CursorColumns.getColumnIndexOrThrow(cursor, "first_delivery_date");
            int lastEditDateIndex = CursorColumns.getColumnIndexOrThrow(cursor, "last_edit_date");
            int typeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "type");
            int isStatusIndex = CursorColumns.getColumnIndexOrThrow(cursor, "is_status");
            int textIndex = CursorColumns.getColumnIndexOrThrow(cursor, "text");
            int uploadStatusIndex = CursorColumns.getColumnIndexOrThrow(cursor, "upload_status");
            int serverIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "server_id");
            int extraIndex = CursorColumns.getColumnIndexOrThrow(cursor, "extra");
            int threadIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "thread_id");
            int replyToMessageIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "reply_to_message_id");
            int replyToTextIndex = CursorColumns.getColumnIndexOrThrow(cursor, "reply_to_text");
            int replyToIsDeletedIndex = CursorColumns.getColumnIndexOrThrow(cursor, "reply_to_is_deleted");
            int replyToUserIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "reply_to_user_id");
            int forwardedFromMessageIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "forwarded_from_message_id");
            int forwardedFromUserIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "forwarded_from_user_id");
            chatMessage = null;
            // Only the first row is decoded, and any further rows are ignored.
            if (cursor.moveToFirst()) {
                // Each nullable column is tested with isNull first, so SQL NULL becomes null here
                // and also a null MessageId rather than one wrapping null.
                String idValue = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                ChatMessage.MessageId messageId = idValue != null ? new ChatMessage.MessageId(idValue) : null;
                String chatId = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                // Non-null integer columns such as position are read directly, without a null
                // check.
                int position = cursor.getInt(positionIndex);
                String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                Long creationMillis = cursor.isNull(creationDateIndex) ? null : Long.valueOf(cursor.getLong(creationDateIndex));
                // This only throws NullPointerException if the DAO's converter is null; the
                // conversion itself goes through static calls.
                dateConverter.getClass();
                Date creationDate = AdOverlayDispatcher.millisToDate(creationMillis);
                // Each optional timestamp is boxed only when present, so the converter receives
                // null for a missing date.
                Date sendDate = AdOverlayDispatcher.millisToDate(cursor.isNull(sendDateIndex) ? null : Long.valueOf(cursor.getLong(sendDateIndex)));
                int deliveryStatusValue = cursor.getInt(deliveryStatusIndex);
                DeliveryStatus deliveryStatus;
                // Codes 0, 1 and 2 map to PENDING, FAILURE and SUCCESS; any other stored value,
                // e.g. 3, aborts the read with IllegalArgumentException.
                if (deliveryStatusValue == 0) {
                    deliveryStatus = DeliveryStatus.PENDING;
                } else if (deliveryStatusValue == 1) {
                    deliveryStatus = DeliveryStatus.FAILURE;
                } else if (deliveryStatusValue == 2) {
                    deliveryStatus = DeliveryStatus.SUCCESS;
                } else {
                    throw new IllegalArgumentException("Unknown delivery status value: " + deliveryStatusValue);
                }
                int deliveryCount = cursor.getInt(deliveryCountIndex);
                Date firstDeliveryDate = AdOverlayDispatcher.millisToDate(cursor.isNull(firstDeliveryDateIndex) ? null : Long.valueOf(cursor.getLong(firstDeliveryDateIndex)));
                Date lastEditDate = AdOverlayDispatcher.millisToDate(cursor.isNull(lastEditDateIndex) ? null : Long.valueOf(cursor.getLong(lastEditDateIndex)));
                int typeValue = cursor.getInt(typeIndex);
                ChatMessage.MessageType2 type = ((ChatMessage.MessageType2.MessageTypeFactory) null).fromValue(typeValue);
                // Any non-zero stored value counts as true.
                boolean isStatus = cursor.getInt(isStatusIndex) != 0;
                String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                int uploadStatusValue = cursor.getInt(uploadStatusIndex);
                // The stored integer is used as an ordinal, so a value outside values(), e.g. a
                // negative code, throws ArrayIndexOutOfBoundsException.
                ChatMessage.UploadStatus uploadStatus = ChatMessage.UploadStatus.values()[uploadStatusValue];
                String serverIdValue = cursor.isNull(serverIdIndex) ? null : cursor.getString(serverIdIndex);
                ChatMessage.MessageId serverId = serverIdValue != null ? new ChatMessage.MessageId(serverIdValue) : null;
                String extraValue = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
                // The raw JSON string, which may be null, is handed to a deserializer built on a
                // new Gson instance for each read.
                MessageExtra extra = new MessageExtra.Deserializer(new Gson()).deserialize(extraValue);
                String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                ChatMessage.ReactionSelection replyTo;
                // A reply is built if at least one of its four columns is non-null; all four null
                // means the message is not a reply.
                if (cursor.isNull(replyToMessageIdIndex) && cursor.isNull(replyToTextIndex)
                        && cursor.isNull(replyToIsDeletedIndex) && cursor.isNull(replyToUserIdIndex)) {
                    replyTo = null;
                } else {
                    String replyMessageIdValue = cursor.isNull(replyToMessageIdIndex) ? null : cursor.getString(replyToMessageIdIndex);
                    ChatMessage.MessageId replyMessageId = replyMessageIdValue != null ? new ChatMessage.MessageId(replyMessageIdValue) : null;
                    String replyText = cursor.isNull(replyToTextIndex) ? null : cursor.getString(replyToTextIndex);
                    // The deleted flag is read as an integer, where any non-zero value means true.
                    boolean replyIsDeleted = cursor.getInt(replyToIsDeletedIndex) != 0;
                    String replyUserId = cursor.isNull(replyToUserIdIndex) ? null : cursor.getString(replyToUserIdIndex);
                    replyTo = new ChatMessage.ReactionSelection(replyMessageId, replyText, replyIsDeleted, replyUserId);
                }
                ChatMessage.ForwardInfo forwardInfo;
                // Same rule as for replies: a user id with no message id still yields ForwardInfo,
                // with a null message id.
                if (cursor.isNull(forwardedFromMessageIdIndex) && cursor.isNull(forwardedFromUserIdIndex)) {
                    forwardInfo = null;
                } else {
                    String forwardedMessageIdValue = cursor.isNull(forwardedFromMessageIdIndex) ? null : cursor.getString(forwardedFromMessageIdIndex);
                    ChatMessage.MessageId forwardedMessageId = forwardedMessageIdValue != null ? new ChatMessage.MessageId(forwardedMessageIdValue) : null;
                    String forwardedUserId = cursor.isNull(forwardedFromUserIdIndex) ? null : cursor.getString(forwardedFromUserIdIndex);
                    forwardInfo = new ChatMessage.ForwardInfo(forwardedMessageId, forwardedUserId);
                }
                // The constructor's argument order differs from the column order: replyTo comes
                // before serverId, and extra comes before threadId.
                chatMessage = new ChatMessage(messageId, chatId, position, senderId, creationDate, sendDate, deliveryStatus, deliveryCount, firstDeliveryDate, lastEditDate, type, isStatus, text, uploadStatus, replyTo, serverId, forwardInfo, extra, threadId);
            }
        } finally {
            // Closing in finally releases the cursor even when a decode step throws.
            cursor.close();
        }
        return chatMessage;
    }
}
