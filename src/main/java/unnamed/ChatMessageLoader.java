/*
 * Reads one chat message row from a Room query and turns it into a ChatMessage. call runs the
 * stored query on the DAO's database with a copied cursor window and resolves every column index
 * by name. It then converts the first row column by column: text ids become MessageId objects,
 * nullable timestamps go through the DAO's dateConverter, integer codes become delivery status,
 * type and upload status values, and the extra column is parsed with Gson. Reply and forward
 * columns are grouped into optional sub-objects. The cursor is closed after every call, while the
 * query itself is released only from finalize.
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

public final class ChatMessageLoader implements Callable {
    /**
     * Source of the database and the date converter; both are read from it at each call.
     */
    public final ChatDaoImpl dao;
    /**
     * Kept across calls, since call never releases it; finalize does.
     */
    public final RoomSQLiteQuery query;

    public ChatMessageLoader(ChatDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.query = statement;
    }

    @Override
    public final Object call() {
        ChatDaoImpl dao = this.dao;
        RoomDatabase __db = dao.database;
        AdOverlayDispatcher __converters = dao.dateConverter;
        // The false argument is passed through to queryWithWindowCopy unchanged; the cursor it
        // returns is closed in the finally block whatever happens while reading.
        Cursor __cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(__db, this.query, false);
        try {
            // All indices are looked up before the row is read, so a result set missing any one of
            // these column names fails here instead of halfway through building the message.
            int _cursorIndexOfId = CursorColumns.getColumnIndexOrThrow(__cursor, "id");
            int _cursorIndexOfChatId = CursorColumns.getColumnIndexOrThrow(__cursor, "chat_id");
            int _cursorIndexOfPosition = CursorColumns.getColumnIndexOrThrow(__cursor, "position");
            int _cursorIndexOfSenderId = CursorColumns.getColumnIndexOrThrow(__cursor, "sender_id");
            int _cursorIndexOfCreationDate = CursorColumns.getColumnIndexOrThrow(__cursor, "creation_date");
            int _cursorIndexOfSendDate = CursorColumns.getColumnIndexOrThrow(__cursor, "send_date");
            int _cursorIndexOfDeliveryStatus = CursorColumns.getColumnIndexOrThrow(__cursor, "delivery_status");
            int _cursorIndexOfDeliveryCount = CursorColumns.getColumnIndexOrThrow(__cursor, "delivery_count");
            int _cursorIndexOfFirstDeliveryDate = CursorColumns.getColumnIndexOrThrow(__cursor, "first_delivery_date");
            int _cursorIndexOfLastEditDate = CursorColumns.getColumnIndexOrThrow(__cursor, "last_edit_date");
            int _cursorIndexOfType = CursorColumns.getColumnIndexOrThrow(__cursor, "type");
            int _cursorIndexOfIsStatus = CursorColumns.getColumnIndexOrThrow(__cursor, "is_status");
            int _cursorIndexOfText = CursorColumns.getColumnIndexOrThrow(__cursor, "text");
            int _cursorIndexOfUploadStatus = CursorColumns.getColumnIndexOrThrow(__cursor, "upload_status");
            int _cursorIndexOfServerId = CursorColumns.getColumnIndexOrThrow(__cursor, "server_id");
            int _cursorIndexOfExtra = CursorColumns.getColumnIndexOrThrow(__cursor, "extra");
            int _cursorIndexOfThreadId = CursorColumns.getColumnIndexOrThrow(__cursor, "thread_id");
            int _cursorIndexOfReplyTo = CursorColumns.getColumnIndexOrThrow(__cursor, "reply_to_message_id");
            int _cursorIndexOfReplyToText = CursorColumns.getColumnIndexOrThrow(__cursor, "reply_to_text");
            int _cursorIndexOfReplyToDeleted = CursorColumns.getColumnIndexOrThrow(__cursor, "reply_to_is_deleted");
            int _cursorIndexOfReplyToUserId = CursorColumns.getColumnIndexOrThrow(__cursor, "reply_to_user_id");
            int _cursorIndexOfForwardedFrom = CursorColumns.getColumnIndexOrThrow(__cursor, "forwarded_from_message_id");
            int _cursorIndexOfForwardedFromUserId = CursorColumns.getColumnIndexOrThrow(__cursor, "forwarded_from_user_id");
            // Stays null when the query yields no rows, and call then returns null.
            ChatMessage _result = null;
            // Only the first row is converted; any further rows the query returns are ignored.
            if (__cursor.moveToFirst()) {
                ChatMessage.MessageId _tmpId;
                if (__cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = new ChatMessage.MessageId(__cursor.getString(_cursorIndexOfId));
                }
                String _tmpChatId;
                if (__cursor.isNull(_cursorIndexOfChatId)) {
                    _tmpChatId = null;
                } else {
                    _tmpChatId = __cursor.getString(_cursorIndexOfChatId);
                }
                int _tmpPosition;
                // Read without a null check, so this column is treated as always holding an
                // integer.
                _tmpPosition = __cursor.getInt(_cursorIndexOfPosition);
                String _tmpSenderId;
                if (__cursor.isNull(_cursorIndexOfSenderId)) {
                    _tmpSenderId = null;
                } else {
                    _tmpSenderId = __cursor.getString(_cursorIndexOfSenderId);
                }
                // Each nullable date column follows the same pattern: SQL NULL becomes a null
                // Long, otherwise the stored long, and the dateConverter's fromTimestamp turns
                // that into the Date handed to ChatMessage.
                Long _tmp;
                if (__cursor.isNull(_cursorIndexOfCreationDate)) {
                    _tmp = null;
                } else {
                    _tmp = __cursor.getLong(_cursorIndexOfCreationDate);
                }
                Date _tmpCreationDate;
                _tmpCreationDate = __converters.fromTimestamp(_tmp);
                Long _tmp_1;
                if (__cursor.isNull(_cursorIndexOfSendDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = __cursor.getLong(_cursorIndexOfSendDate);
                }
                Date _tmpSendDate;
                _tmpSendDate = __converters.fromTimestamp(_tmp_1);
                DeliveryStatus _tmpDeliveryStatus;
                int _tmp_2;
                _tmp_2 = __cursor.getInt(_cursorIndexOfDeliveryStatus);
                // Maps stored codes to statuses: 0 gives PENDING, 1 FAILURE, 2 SUCCESS; any other
                // stored value, such as 3, throws IllegalArgumentException and aborts the whole
                // load after the cursor is closed.
                switch (_tmp_2) {
                case 0:
                    _tmpDeliveryStatus = DeliveryStatus.PENDING;
                    break;
                case 1:
                    _tmpDeliveryStatus = DeliveryStatus.FAILURE;
                    break;
                case 2:
                    _tmpDeliveryStatus = DeliveryStatus.SUCCESS;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown delivery status value: " + _tmp_2);
                }
                int _tmpDeliveryCount;
                _tmpDeliveryCount = __cursor.getInt(_cursorIndexOfDeliveryCount);
                Long _tmp_3;
                if (__cursor.isNull(_cursorIndexOfFirstDeliveryDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = __cursor.getLong(_cursorIndexOfFirstDeliveryDate);
                }
                Date _tmpFirstDeliveryDate;
                _tmpFirstDeliveryDate = __converters.fromTimestamp(_tmp_3);
                Long _tmp_4;
                if (__cursor.isNull(_cursorIndexOfLastEditDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = __cursor.getLong(_cursorIndexOfLastEditDate);
                }
                Date _tmpLastEditDate;
                _tmpLastEditDate = __converters.fromTimestamp(_tmp_4);
                ChatMessage.MessageType2 _tmpType;
                int _tmp_5;
                _tmp_5 = __cursor.getInt(_cursorIndexOfType);
                // The integer type code is turned into a message type by the factory's fromValue.
                _tmpType = ChatMessage.MessageType2.MessageTypeFactory.fromValue(_tmp_5);
                boolean _tmpIsStatus;
                final int _tmp_6;
                _tmp_6 = __cursor.getInt(_cursorIndexOfIsStatus);
                // Any non-zero stored value counts as a status message: 1 or 2 give true, only 0
                // gives false.
                _tmpIsStatus = _tmp_6 != 0;
                String _tmpText;
                if (__cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = __cursor.getString(_cursorIndexOfText);
                }
                ChatMessage.UploadStatus _tmpUploadStatus;
                final int _tmp_7;
                _tmp_7 = __cursor.getInt(_cursorIndexOfUploadStatus);
                // The stored integer is used as an index into the enum's declared constants, so 0
                // picks the first one; a value past the last constant or below 0 throws
                // ArrayIndexOutOfBoundsException.
                _tmpUploadStatus = ChatMessage.UploadStatus.values()[_tmp_7];
                ChatMessage.MessageId _tmpServerId;
                if (__cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null;
                } else {
                    _tmpServerId = new ChatMessage.MessageId(__cursor.getString(_cursorIndexOfServerId));
                }
                String _tmp_8;
                if (__cursor.isNull(_cursorIndexOfExtra)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = __cursor.getString(_cursorIndexOfExtra);
                }
                MessageExtra _tmpExtra;
                // A new Gson and Deserializer are made for each load, and a null string is passed
                // straight in when the extra column is SQL NULL.
                _tmpExtra = new MessageExtra.Deserializer(new Gson()).deserialize(_tmp_8);
                String _tmpThreadId;
                if (__cursor.isNull(_cursorIndexOfThreadId)) {
                    _tmpThreadId = null;
                } else {
                    _tmpThreadId = __cursor.getString(_cursorIndexOfThreadId);
                }
                ChatMessage.ReactionSelection _tmpReplyTo;
                // The reply object is built when at least one of the four reply columns has a
                // value; each column that is NULL then becomes null, or false for the deleted flag
                // via getInt, and only when all four are NULL is the reply itself null.
                if (!__cursor.isNull(_cursorIndexOfReplyTo)
                        || !__cursor.isNull(_cursorIndexOfReplyToText)
                        || !__cursor.isNull(_cursorIndexOfReplyToDeleted)
                        || !__cursor.isNull(_cursorIndexOfReplyToUserId)) {
                    ChatMessage.MessageId _tmpId_1;
                    if (__cursor.isNull(_cursorIndexOfReplyTo)) {
                        _tmpId_1 = null;
                    } else {
                        _tmpId_1 = new ChatMessage.MessageId(__cursor.getString(_cursorIndexOfReplyTo));
                    }
                    String _tmpText_1;
                    if (__cursor.isNull(_cursorIndexOfReplyToText)) {
                        _tmpText_1 = null;
                    } else {
                        _tmpText_1 = __cursor.getString(_cursorIndexOfReplyToText);
                    }
                    boolean _tmpIsDeleted;
                    final int _tmp_9;
                    _tmp_9 = __cursor.getInt(_cursorIndexOfReplyToDeleted);
                    _tmpIsDeleted = _tmp_9 != 0;
                    String _tmpSenderId_1;
                    if (__cursor.isNull(_cursorIndexOfReplyToUserId)) {
                        _tmpSenderId_1 = null;
                    } else {
                        _tmpSenderId_1 = __cursor.getString(_cursorIndexOfReplyToUserId);
                    }
                    _tmpReplyTo = new ChatMessage.ReactionSelection(_tmpId_1, _tmpText_1, _tmpIsDeleted, _tmpSenderId_1);
                } else {
                    _tmpReplyTo = null;
                }
                ChatMessage.ForwardInfo _tmpForwardedFrom;
                // Forward info is omitted only when both forward columns are NULL; with just a
                // user id stored, it is created with a null message id.
                if (__cursor.isNull(_cursorIndexOfForwardedFrom)
                        && __cursor.isNull(_cursorIndexOfForwardedFromUserId)) {
                    _tmpForwardedFrom = null;
                } else {
                    ChatMessage.MessageId _tmpMessageId;
                    if (__cursor.isNull(_cursorIndexOfForwardedFrom)) {
                        _tmpMessageId = null;
                    } else {
                        _tmpMessageId = new ChatMessage.MessageId(__cursor.getString(_cursorIndexOfForwardedFrom));
                    }
                    String _tmpUserId;
                    _tmpUserId = null;
                    if (!__cursor.isNull(_cursorIndexOfForwardedFromUserId)) {
                        _tmpUserId = __cursor.getString(_cursorIndexOfForwardedFromUserId);
                    }
                    _tmpForwardedFrom = new ChatMessage.ForwardInfo(_tmpMessageId, _tmpUserId);
                }
                // Constructor order differs from the column order: the reply object comes before
                // the server id, and the forward info and extra come last.
                _result = new ChatMessage(_tmpId, _tmpChatId, _tmpPosition, _tmpSenderId,
                        _tmpCreationDate, _tmpSendDate, _tmpDeliveryStatus, _tmpDeliveryCount,
                        _tmpFirstDeliveryDate, _tmpLastEditDate, _tmpType, _tmpIsStatus, _tmpText,
                        _tmpUploadStatus, _tmpReplyTo, _tmpServerId, _tmpForwardedFrom, _tmpExtra,
                        _tmpThreadId);
            }
            return _result;
        } finally {
            // Closing here runs on the no-row path, the success path and when a conversion throws.
            __cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only when the loader is finalized, which is why call can run it
        // again on later invocations.
        this.query.release();
    }

}
