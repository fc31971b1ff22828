/*
 * Runs a prepared Room query against the chat DAO's database and turns the first result row, if
 * any, into a ChatMessage. All column indexes are looked up by name first. Each field is then read
 * with SQL NULL kept as Java null, integer codes become enums, and the extra JSON is deserialized.
 * The optional reply and forward groups are built only when one of their columns holds a value.
 * The cursor is closed and the query released in every case, including when a column is missing or
 * a stored code is unknown.
 */
package unnamed;

import androidx.room.RoomDatabase;

import android.database.Cursor;

import com.opera.hype.message.MessageExtra;

import java.util.Date;
import java.util.concurrent.Callable;

public final class MessageQueryTask implements Callable {
    public final com.opera.hype.chat.ChatDaoImpl repository;
    public final androidx.room.RoomSQLiteQuery query;

    public MessageQueryTask(com.opera.hype.chat.ChatDaoImpl repository, androidx.room.RoomSQLiteQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public final Object call() {
        com.opera.hype.chat.ChatDaoImpl repository = this.repository;
        RoomDatabase database = repository.database;
        androidx.room.RoomSQLiteQuery query = this.query;
        // The cursor opened here belongs to this method and is closed in the finally block below,
        // together with the query.
        Cursor cursor = androidx.room.util.DBUtil.query(database, query, false);

        Object result;
        try {
            // Each lookup throws IllegalArgumentException if the result lacks that column, so the
            // query must select all 23 names; indexes are found once, before any row is read.
            int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int chatIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int positionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int senderIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            int creationDateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
            int sendDateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "send_date");
            int deliveryStatusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "delivery_status");
            int deliveryCountColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "delivery_count");
            int firstDeliveryDateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "first_delivery_date");
            int lastEditDateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_edit_date");
            int typeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int isStatusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_status");
            int textColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int uploadStatusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "upload_status");
            int serverIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            int extraColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            int threadIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thread_id");
            int replyToMessageIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_message_id");
            int replyToTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_text");
            int replyToIsDeletedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_is_deleted");
            int replyToUserIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_user_id");
            int forwardedFromMessageIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "forwarded_from_message_id");
            int forwardedFromUserIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "forwarded_from_user_id");
            // Stays null when the result set is empty; only the first row is read and any later
            // rows are ignored.
            result = null;
            if (cursor.moveToFirst()) {
                // Text columns are tested with isNull first, so a SQL NULL id yields a null
                // MessageId rather than a MessageId wrapping null.
                String idValue = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                com.opera.hype.message.ChatMessage.MessageId id = idValue != null
                        ? new com.opera.hype.message.ChatMessage.MessageId(idValue)
                        : null;

                String chatId = cursor.isNull(chatIdColumn) ? null : cursor.getString(chatIdColumn);
                // position, delivery_status and delivery_count are read with getInt and no null
                // test, so these columns are treated as always present.
                int position = cursor.getInt(positionColumn);
                String senderId = cursor.isNull(senderIdColumn) ? null : cursor.getString(senderIdColumn);

                // The long is boxed only when the column is non-null, so a SQL NULL reaches
                // millisToDate as null and not as 0; the other three date columns follow the same
                // rule.
                Date creationDate = AdOverlayDispatcher.millisToDate(
                        cursor.isNull(creationDateColumn) ? null : Long.valueOf(cursor.getLong(creationDateColumn)));
                Date sendDate = AdOverlayDispatcher.millisToDate(
                        cursor.isNull(sendDateColumn) ? null : Long.valueOf(cursor.getLong(sendDateColumn)));

                int deliveryStatusValue = cursor.getInt(deliveryStatusColumn);
                DeliveryStatus deliveryStatus;
                // Stored codes map 0 to PENDING, 1 to FAILURE and 2 to SUCCESS; any other value,
                // such as 3, throws and aborts the whole read, though the cursor is still closed.
                switch (deliveryStatusValue) {
                    case 0:
                        deliveryStatus = DeliveryStatus.PENDING;
                        break;
                    case 1:
                        deliveryStatus = DeliveryStatus.FAILURE;
                        break;
                    case 2:
                        deliveryStatus = DeliveryStatus.SUCCESS;
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown delivery status value: " + deliveryStatusValue);
                }

                int deliveryCount = cursor.getInt(deliveryCountColumn);
                Date firstDeliveryDate = AdOverlayDispatcher.millisToDate(
                        cursor.isNull(firstDeliveryDateColumn) ? null : Long.valueOf(cursor.getLong(firstDeliveryDateColumn)));
                Date lastEditDate = AdOverlayDispatcher.millisToDate(
                        cursor.isNull(lastEditDateColumn) ? null : Long.valueOf(cursor.getLong(lastEditDateColumn)));

                int typeValue = cursor.getInt(typeColumn);
                com.opera.hype.message.ChatMessage.MessageType2 type =
                        com.opera.hype.message.ChatMessage.MessageType2.MessageTypeFactory.fromValue(typeValue);

                // Any nonzero integer counts as true, so both 1 and -1 give a status message.
                boolean isStatus = cursor.getInt(isStatusColumn) != 0;
                String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);

                // upload_status stores the enum ordinal; a value outside 0 to values().length - 1
                // throws ArrayIndexOutOfBoundsException, and reordering UploadStatus constants
                // would change what stored rows mean.
                com.opera.hype.message.ChatMessage.UploadStatus uploadStatus =
                        com.opera.hype.message.ChatMessage.UploadStatus.values()[cursor.getInt(uploadStatusColumn)];

                String serverIdValue = cursor.isNull(serverIdColumn) ? null : cursor.getString(serverIdColumn);
                com.opera.hype.message.ChatMessage.MessageId serverId = serverIdValue != null
                        ? new com.opera.hype.message.ChatMessage.MessageId(serverIdValue)
                        : null;

                String extraValue = cursor.isNull(extraColumn) ? null : cursor.getString(extraColumn);
                // A new Gson and Deserializer are built on every call, and the raw column string,
                // possibly null, is passed to the deserializer as is.
                MessageExtra extra = new MessageExtra.Deserializer(new com.google.gson.Gson()).deserialize(extraValue);

                String threadId = cursor.isNull(threadIdColumn) ? null : cursor.getString(threadIdColumn);

                com.opera.hype.message.ChatMessage.ReactionSelection replyTo;
                // replyTo is null only when all four reply columns are NULL; if any one is set, a
                // ReactionSelection is built with null for each missing id, text or user id.
                // Example: only reply_to_text set gives a selection with a null message id and a
                // null user id.
                if (cursor.isNull(replyToMessageIdColumn) && cursor.isNull(replyToTextColumn)
                        && cursor.isNull(replyToIsDeletedColumn) && cursor.isNull(replyToUserIdColumn)) {
                    replyTo = null;
                } else {
                    String replyToMessageIdValue = cursor.isNull(replyToMessageIdColumn)
                            ? null
                            : cursor.getString(replyToMessageIdColumn);
                    com.opera.hype.message.ChatMessage.MessageId replyToMessageId = replyToMessageIdValue != null
                            ? new com.opera.hype.message.ChatMessage.MessageId(replyToMessageIdValue)
                            : null;
                    String replyToText = cursor.isNull(replyToTextColumn) ? null : cursor.getString(replyToTextColumn);
                    // Read without a null test; only a nonzero value counts as deleted.
                    boolean replyToIsDeleted = cursor.getInt(replyToIsDeletedColumn) != 0;
                    String replyToUserId = cursor.isNull(replyToUserIdColumn)
                            ? null
                            : cursor.getString(replyToUserIdColumn);
                    replyTo = new com.opera.hype.message.ChatMessage.ReactionSelection(
                            replyToMessageId, replyToText, replyToIsDeleted, replyToUserId);
                }

                com.opera.hype.message.ChatMessage.ForwardInfo forwardedFrom;
                // Same rule with two columns: forwardedFrom is null only when both forwarded
                // columns are NULL.
                if (cursor.isNull(forwardedFromMessageIdColumn) && cursor.isNull(forwardedFromUserIdColumn)) {
                    forwardedFrom = null;
                } else {
                    String forwardedMessageIdValue = cursor.isNull(forwardedFromMessageIdColumn)
                            ? null
                            : cursor.getString(forwardedFromMessageIdColumn);
                    com.opera.hype.message.ChatMessage.MessageId forwardedMessageId = forwardedMessageIdValue != null
                            ? new com.opera.hype.message.ChatMessage.MessageId(forwardedMessageIdValue)
                            : null;
                    String forwardedUserId = cursor.isNull(forwardedFromUserIdColumn)
                            ? null
                            : cursor.getString(forwardedFromUserIdColumn);
                    forwardedFrom = new com.opera.hype.message.ChatMessage.ForwardInfo(forwardedMessageId, forwardedUserId);
                }

                // Argument order differs from column order: replyTo comes before serverId, and
                // extra and threadId come last.
                result = new com.opera.hype.message.ChatMessage(id, chatId, position, senderId, creationDate, sendDate,
                        deliveryStatus, deliveryCount, firstDeliveryDate, lastEditDate, type, isStatus, text,
                        uploadStatus, replyTo, serverId, forwardedFrom, extra, threadId);
            }
        } finally {
            // Runs on success and on any throw above; release hands the RoomSQLiteQuery back to
            // Room, so the query must not be used after call returns and this task should be
            // called only once.
            cursor.close();
            query.release();
        }

        return result;
    }
}
