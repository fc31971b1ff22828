/*
 * Loads at most one chat message from a Room query and maps its row into a ChatMessage. call opens
 * the cursor, looks up each column by name, and reads only the first row. It converts stored
 * millis to dates, ints to enums and booleans, and the extra JSON to a MessageExtra. The optional
 * reply and forward groups are built only when their columns hold data. The cursor is closed and
 * the query released whatever the outcome, so an instance holds a released query after its first
 * call.
 */
package unnamed;
import com.opera.hype.HypeDatabase;
import com.google.gson.Gson;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.opera.hype.chat.ChatDaoImpl;
import com.opera.hype.message.ChatMessage;
import com.opera.hype.message.ChatMessage.ForwardInfo;
import com.opera.hype.message.ChatMessage.MessageId;
import com.opera.hype.message.ChatMessage.MessageType2;
import com.opera.hype.message.ChatMessage.ReactionSelection;
import com.opera.hype.message.MessageExtra;

import java.util.Date;
import java.util.concurrent.Callable;

public final class MessageLoader implements Callable {
    public final ChatDaoImpl chatSource;
    public final RoomSQLiteQuery dbSession;

    public MessageLoader(ChatDaoImpl chatSource, RoomSQLiteQuery dbSession) {
        this.chatSource = chatSource;
        this.dbSession = dbSession;
    }

    @Override
    public final Object call() {
        ChatMessage entity = null;
        HypeDatabase this_ = chatSource.database;
        AdOverlayDispatcher converters = chatSource.dateConverter;
        RoomSQLiteQuery sqlQuery = dbSession;
        // Runs the query on the chat DAO's database; the false argument is passed through as the
        // helper's flag for this read.
        Cursor cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(this_, sqlQuery, false);
        try {
            // Resolving indices by column name keeps the mapping right even if the query's column
            // order changes; the indices are reused for every read below.
            int index0 = CursorColumns.getColumnIndex(cursor, "id");
            int index1 = CursorColumns.getColumnIndex(cursor, "chat_id");
            int index2 = CursorColumns.getColumnIndex(cursor, "position");
            int index3 = CursorColumns.getColumnIndex(cursor, "sender_id");
            int index4 = CursorColumns.getColumnIndex(cursor, "creation_date");
            int index5 = CursorColumns.getColumnIndex(cursor, "send_date");
            int index6 = CursorColumns.getColumnIndex(cursor, "delivery_status");
            int index7 = CursorColumns.getColumnIndex(cursor, "delivery_count");
            int index8 = CursorColumns.getColumnIndex(cursor, "first_delivery_date");
            int index9 = CursorColumns.getColumnIndex(cursor, "last_edit_date");
            int index10 = CursorColumns.getColumnIndex(cursor, "type");
            int index11 = CursorColumns.getColumnIndex(cursor, "is_status");
            int index12 = CursorColumns.getColumnIndex(cursor, "text");
            int index13 = CursorColumns.getColumnIndex(cursor, "upload_status");
            int index14 = CursorColumns.getColumnIndex(cursor, "server_id");
            int index15 = CursorColumns.getColumnIndex(cursor, "extra");
            int index16 = CursorColumns.getColumnIndex(cursor, "thread_id");
            int index17 = CursorColumns.getColumnIndex(cursor, "reply_to_message_id");
            int index18 = CursorColumns.getColumnIndex(cursor, "reply_to_text");
            int index19 = CursorColumns.getColumnIndex(cursor, "reply_to_is_deleted");
            int index20 = CursorColumns.getColumnIndex(cursor, "reply_to_user_id");
            int index21 = CursorColumns.getColumnIndex(cursor, "forwarded_from_message_id");
            int index22 = CursorColumns.getColumnIndex(cursor, "forwarded_from_user_id");
            // Only the first row is read; an empty result skips the block and returns null.
            if (cursor.moveToFirst()) {
                String s = cursor.isNull(index0) ? null : cursor.getString(index0);
                MessageId messageId;
                if (s != null) {
                    messageId = new MessageId(s);
                } else {
                    messageId = null;
                }
                String chatId;
                if (cursor.isNull(index1)) {
                    chatId = null;
                } else {
                    chatId = cursor.getString(index1);
                }
                int position = cursor.getInt(index2);
                String senderId;
                if (cursor.isNull(index3)) {
                    senderId = null;
                } else {
                    senderId = cursor.getString(index3);
                }
                Long valueOf = null;
                // A null creation_date stays null and is passed to the converter as null instead
                // of being read as 0 by getLong.
                Long valueOf2 = cursor.isNull(index4) ? null : Long.valueOf(cursor.getLong(index4));
                // getClass throws NullPointerException here if the converter field is null, before
                // any date is converted, even though the conversions below are static calls.
                converters.getClass();
                Date creationDate = AdOverlayDispatcher.millisToDate(valueOf2);
                if (!cursor.isNull(index5)) {
                    valueOf = Long.valueOf(cursor.getLong(index5));
                }
                Date sendDate = AdOverlayDispatcher.millisToDate(valueOf);
                int deliveryStatusValue = cursor.getInt(index6);
                DeliveryStatus deliveryStatus;
                // Stored delivery status maps 0 to PENDING, 1 to FAILURE and 2 to SUCCESS; any
                // other value throws, and the finally block still closes the cursor and releases
                // the query.
                if (deliveryStatusValue == 0) {
                    deliveryStatus = DeliveryStatus.PENDING;
                } else if (deliveryStatusValue == 1) {
                    deliveryStatus = DeliveryStatus.FAILURE;
                } else if (deliveryStatusValue == 2) {
                    deliveryStatus = DeliveryStatus.SUCCESS;
                } else {
                    throw new IllegalArgumentException("Unknown delivery status value: " + deliveryStatusValue);
                }
                int deliveryCount = cursor.getInt(index7);
                Long valueOf3 = cursor.isNull(index8) ? null : Long.valueOf(cursor.getLong(index8));
                Date firstDeliveryDate = AdOverlayDispatcher.millisToDate(valueOf3);
                Long valueOf4 = cursor.isNull(index9) ? null : Long.valueOf(cursor.getLong(index9));
                Date lastEditDate = AdOverlayDispatcher.millisToDate(valueOf4);
                int type = cursor.getInt(index10);
                // The raw int type is handed to the factory, which decides how each stored value
                // maps to a message type.
                MessageType2 messageType = MessageType2.MessageTypeFactory.fromValue(type);
                // Booleans are stored as ints; any nonzero value reads as true.
                boolean isStatus = cursor.getInt(index11) != 0;
                String text;
                if (cursor.isNull(index12)) {
                    text = null;
                } else {
                    text = cursor.getString(index12);
                }
                int uploadValue = cursor.getInt(index13);
                // upload_status is stored as an enum ordinal, so it depends on the declaration
                // order of UploadStatus; a value outside 0 to values().length - 1 throws
                // ArrayIndexOutOfBoundsException.
                ChatMessage.UploadStatus uploadStatus = ChatMessage.UploadStatus.values()[uploadValue];
                String s2 = cursor.isNull(index14) ? null : cursor.getString(index14);
                MessageId serverId;
                if (s2 != null) {
                    serverId = new MessageId(s2);
                } else {
                    serverId = null;
                }
                String s3 = cursor.isNull(index15) ? null : cursor.getString(index15);
                // A new Gson is built for each load; the extra string may be null, and the
                // deserializer gets that null as is.
                MessageExtra parseExtra = new MessageExtra.Deserializer(new Gson()).deserialize(s3);
                String threadId;
                if (cursor.isNull(index16)) {
                    threadId = null;
                } else {
                    threadId = cursor.getString(index16);
                }
                // Reply data exists only if at least one reply column is set
                ReactionSelection reactionSelection = null;
                if (!(cursor.isNull(index17) && cursor.isNull(index18) && cursor.isNull(index19) && cursor.isNull(index20))) {
                    String s4 = cursor.isNull(index17) ? null : cursor.getString(index17);
                    MessageId replyToMessageId;
                    if (s4 != null) {
                        replyToMessageId = new MessageId(s4);
                    } else {
                        replyToMessageId = null;
                    }
                    String replyText;
                    if (cursor.isNull(index18)) {
                        replyText = null;
                    } else {
                        replyText = cursor.getString(index18);
                    }
                    // Read as an int flag like is_status: 0 means not deleted, any other value
                    // means deleted.
                    boolean replyToMessageDeleted = cursor.getInt(index19) != 0;
                    String replyUserId;
                    if (cursor.isNull(index20)) {
                        replyUserId = null;
                    } else {
                        replyUserId = cursor.getString(index20);
                    }
                    reactionSelection = new ReactionSelection(replyToMessageId, replyText, replyToMessageDeleted, replyUserId);
                }
                ForwardInfo forwardInfo = null;
                // Same rule as the reply group: one non-null forward column is enough to build a
                // ForwardInfo, whose other field may then be null.
                if (!(cursor.isNull(index21) && cursor.isNull(index22))) {
                    String s5 = cursor.isNull(index21) ? null : cursor.getString(index21);
                    MessageId forwardedFromMessageId;
                    if (s5 != null) {
                        forwardedFromMessageId = new MessageId(s5);
                    } else {
                        forwardedFromMessageId = null;
                    }
                    String forwardFromUserId;
                    if (cursor.isNull(index22)) {
                        forwardFromUserId = null;
                    } else {
                        forwardFromUserId = cursor.getString(index22);
                    }
                    forwardInfo = new ForwardInfo(forwardedFromMessageId, forwardFromUserId);
                }
                // The constructor order puts the reply data after uploadStatus and the server id
                // before forwardInfo, which differs from the column order above; keep the two in
                // step when adding columns.
                entity = new ChatMessage(messageId, chatId, position, senderId, creationDate, sendDate, deliveryStatus, deliveryCount, firstDeliveryDate, lastEditDate, messageType, isStatus, text, uploadStatus, reactionSelection, serverId, forwardInfo, parseExtra, threadId);
            }
            return entity;
        } finally {
            // Runs on normal return and on any exception from the mapping, so the cursor never
            // outlives this call.
            cursor.close();
            // Releasing the query after the cursor is closed means a second call on this instance
            // would run a query that has already been released.
            sqlQuery.release();
        }
    }
}
