/*
 * Runs a prepared Room query against the DAO's database and turns each cursor row into a
 * ChatMessage, returning them all as a list. call() looks up every column index by name once, then
 * walks the cursor. It maps SQL NULL to Java null, epoch-millisecond columns to Date through the
 * converter's millisToDate helper, integer codes to enums, and extra JSON text through a
 * Gson-backed deserializer. The cursor is closed and the query released whether the loop finishes
 * or a row throws.
 */
package unnamed;
import com.google.gson.Gson;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import com.opera.hype.chat.ChatDaoImpl;
import com.opera.hype.message.ChatMessage;
import com.opera.hype.message.ChatMessage.MessageId;
import com.opera.hype.message.ChatMessage.MessageType2;
import com.opera.hype.message.ChatMessage.MessageType2.MessageTypeFactory;
import com.opera.hype.message.ChatMessage.ReactionSelection;
import com.opera.hype.message.ChatMessage.UploadStatus;
import com.opera.hype.message.MessageExtra;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class LoadMessagesCallable implements Callable {

    /**
     * Supplies the RoomDatabase and the date converter used for every row.
     */
    public final ChatDaoImpl owner;

    /**
     * Released by call() on both its normal and its error exit.
     */
    public final RoomSQLiteQuery query;

    public LoadMessagesCallable(ChatDaoImpl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call()
    {
            ChatDaoImpl dao = owner;
        RoomDatabase database = dao.database;
        AdOverlayDispatcher adOverlayDispatcher = dao.dateConverter;
        RoomSQLiteQuery sqlQuery = query;
        // The cursor opened here is closed on every exit path below, together with the query.
        Cursor query = RoomDatabaseUtilsKt.queryWithWindowCopy(database, sqlQuery, false);
        try {
            // Indices are resolved once before the loop, so each row reads its columns by position
            // instead of by name.
            int idIndex = CursorColumns.getColumnIndex(query, "id");
            int chatIdIndex = CursorColumns.getColumnIndex(query, "chat_id");
            int positionIndex = CursorColumns.getColumnIndex(query, "position");
            int senderIdIndex = CursorColumns.getColumnIndex(query, "sender_id");
            int creationDateIndex = CursorColumns.getColumnIndex(query, "creation_date");
            int sendDateIndex = CursorColumns.getColumnIndex(query, "send_date");
            int deliveryStatusIndex = CursorColumns.getColumnIndex(query, "delivery_status");
            int deliveryCountIndex = CursorColumns.getColumnIndex(query, "delivery_count");
            int firstDeliveryDateIndex = CursorColumns.getColumnIndex(query, "first_delivery_date");
            int lastEditDateIndex = CursorColumns.getColumnIndex(query, "last_edit_date");
            int typeIndex = CursorColumns.getColumnIndex(query, "type");
            int isStatusIndex = CursorColumns.getColumnIndex(query, "is_status");
            int textIndex = CursorColumns.getColumnIndex(query, "text");
            int uploadStatusIndex = CursorColumns.getColumnIndex(query, "upload_status");
            int serverIdIndex = CursorColumns.getColumnIndex(query, "server_id");
            int extraIndex = CursorColumns.getColumnIndex(query, "extra");
            int threadIdIndex = CursorColumns.getColumnIndex(query, "thread_id");
            int replyToMessageIdIndex = CursorColumns.getColumnIndex(query, "reply_to_message_id");
            int replyToTextIndex = CursorColumns.getColumnIndex(query, "reply_to_text");
            int replyToIsDeletedIndex = CursorColumns.getColumnIndex(query, "reply_to_is_deleted");
            int replyToUserIdIndex = CursorColumns.getColumnIndex(query, "reply_to_user_id");
            int forwardedFromMessageIdIndex = CursorColumns.getColumnIndex(query, "forwarded_from_message_id");
            int forwardedFromUserIdIndex = CursorColumns.getColumnIndex(query, "forwarded_from_user_id");
            // The list is presized to the cursor's row count, so it does not grow while rows are
            // appended.
            ArrayList list = new ArrayList(query.getCount());
            while (true) {
                // When moveToNext returns false the rows are used up, and the else branch cleans
                // up and returns.
                if (query.moveToNext()) {
                    String forwardedFromUserId = null;
                    // Text columns are checked with isNull first, so a SQL NULL becomes null and
                    // an id is wrapped in MessageId only when present.
                    String id = query.isNull(idIndex) ? null : query.getString(idIndex);
                    MessageId messageId = id != null ? new MessageId(id) : null;
                    String chatId = query.isNull(chatIdIndex) ? null : query.getString(chatIdIndex);
                    int position = query.getInt(positionIndex);
                    String senderId = query.isNull(senderIdIndex) ? null : query.getString(senderIdIndex);
                    Long creationMillis = query.isNull(creationDateIndex) ? null : Long.valueOf(query.getLong(creationDateIndex));
                    // The getClass call throws NullPointerException if the DAO has no converter,
                    // before the static millisToDate helper is used.
                    adOverlayDispatcher.getClass();
                    Date creationDate = AdOverlayDispatcher.millisToDate(creationMillis);
                    Long sendMillis = query.isNull(sendDateIndex) ? null : Long.valueOf(query.getLong(sendDateIndex));
                    Date sendDate = AdOverlayDispatcher.millisToDate(sendMillis);
                    int deliveryStatusValue = query.getInt(deliveryStatusIndex);
                    // Codes 0, 1 and 2 map to PENDING, FAILURE and SUCCESS. Any other code leaves
                    // null and aborts the whole load: a 3, for example, throws "Unknown delivery
                    // status value: 3".
                    DeliveryStatus deliveryStatus = deliveryStatusValue == 0 ? DeliveryStatus.PENDING : deliveryStatusValue == 1 ? DeliveryStatus.FAILURE : deliveryStatusValue == 2 ? DeliveryStatus.SUCCESS : null;
                    if (deliveryStatus != null) {
                        int deliveryCount = query.getInt(deliveryCountIndex);
                        Long firstDeliveryMillis = query.isNull(firstDeliveryDateIndex) ? null : Long.valueOf(query.getLong(firstDeliveryDateIndex));
                        Date firstDeliveryDate = AdOverlayDispatcher.millisToDate(firstDeliveryMillis);
                        Long lastEditMillis = query.isNull(lastEditDateIndex) ? null : Long.valueOf(query.getLong(lastEditDateIndex));
                        Date lastEditDate = AdOverlayDispatcher.millisToDate(lastEditMillis);
                        int typeValue = query.getInt(typeIndex);
                        MessageType2 type = ((MessageTypeFactory) null).fromValue(typeValue);

                        // Booleans are stored as integers, and any nonzero value reads as true.
                        boolean isStatus = query.getInt(isStatusIndex) != 0;
                        String text = query.isNull(textIndex) ? null : query.getString(textIndex);
                        // upload_status holds the enum ordinal. A stored value outside the range
                        // of values() throws ArrayIndexOutOfBoundsException and ends the load.
                        UploadStatus uploadStatus = UploadStatus.values()[query.getInt(uploadStatusIndex)];
                        String serverIdValue = query.isNull(serverIdIndex) ? null : query.getString(serverIdIndex);
                        MessageId serverId = serverIdValue != null ? new MessageId(serverIdValue) : null;
                        String extraValue = query.isNull(extraIndex) ? null : query.getString(extraIndex);
                        // A new Gson-backed deserializer is built for each row, and extraValue is
                        // null when the column is NULL.
                        MessageExtra extra = new MessageExtra.Deserializer(new Gson()).deserialize(extraValue);
                        String threadId = query.isNull(threadIdIndex) ? null : query.getString(threadIdIndex);
                        // Reply info exists only if at least one of its columns is set
                        ReactionSelection replyTo = !query.isNull(replyToMessageIdIndex) || !query.isNull(replyToTextIndex) || !query.isNull(replyToIsDeletedIndex) || !query.isNull(replyToUserIdIndex) ? new ReactionSelection(
                                query.isNull(replyToMessageIdIndex) ? null : new MessageId(query.getString(replyToMessageIdIndex)),
                                query.isNull(replyToTextIndex) ? null : query.getString(replyToTextIndex),
                                query.getInt(replyToIsDeletedIndex) != 0,
                                query.isNull(replyToUserIdIndex) ? null : query.getString(replyToUserIdIndex)
                        ) : null;
                        ChatMessage.ForwardInfo forwardedFrom;
                        // Forward info exists only if at least one forwarded column is set. The
                        // side that is NULL stays null inside ForwardInfo.
                        if (!query.isNull(forwardedFromMessageIdIndex) || !query.isNull(forwardedFromUserIdIndex)) {
                            MessageId msgId = query.isNull(forwardedFromMessageIdIndex) ? null : new MessageId(query.getString(forwardedFromMessageIdIndex));
                            if (!query.isNull(forwardedFromUserIdIndex)) forwardedFromUserId = query.getString(forwardedFromUserIdIndex);
                            forwardedFrom = new ChatMessage.ForwardInfo(msgId, forwardedFromUserId);
                        } else {
                            forwardedFrom = null;
                        }

                        // Arguments follow the ChatMessage constructor's order, which puts replyTo
                        // before serverId rather than following the column order.
                        list.add(new ChatMessage(messageId, chatId, position, senderId, creationDate, sendDate, deliveryStatus, deliveryCount, firstDeliveryDate, lastEditDate, type, isStatus, text, uploadStatus,
                                replyTo, serverId, forwardedFrom, extra, threadId));
                        continue;
                    } else {
                        throw new IllegalArgumentException("Unknown delivery status value: " + deliveryStatusValue);
                    }
                } else {
                    // On normal completion, the cursor and the query are released before the list
                    // is returned.
                    query.close();
                    sqlQuery.release();
                    return list;
                }
            }
        } catch (Throwable throwable) {
            // The error exit repeats the same cleanup, then rethrows the original throwable
            // unchanged.
            query.close();
            sqlQuery.release();
            throw throwable;
        }
    }
}
