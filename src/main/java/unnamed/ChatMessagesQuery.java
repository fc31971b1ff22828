/*
 * Loads one chat message and its related data inside a single database transaction, returning a
 * MessageItem, or null when the query yields no rows. The work takes two passes over the cursor.
 * The first pass collects the ids of every related entity (sender, media, reaction targets, counts
 * and users, replied-to media and message, forwarding sender) into maps. The DAO's fetch methods
 * then fill those maps in bulk. The second pass builds the result from the first row alone,
 * pulling the relations out of the filled maps. The prepared query is released only when this
 * object is finalized.
 */
package unnamed;

import android.database.Cursor;

import com.opera.hype.chat.ChatDao2;
import com.opera.hype.media.MediaRecord;
import com.opera.hype.message.ChatMessage;
import com.opera.hype.message.MessageExtra;
import com.opera.hype.message.MessageItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class ChatMessagesQuery implements Callable {

  /**
   * DAO that supplies the database, the relation fetch methods and the message extra converter.
   */
  public final ChatDao2 chat;
  /**
   * The prepared query, not a database, that call() runs; it is released in finalize().
   */
  public final RoomSQLiteQuery database;

  public ChatMessagesQuery(ChatDao2 chat, RoomSQLiteQuery database) {
    this.chat = chat;
    this.database = database;
  }

  @Override
  public final Object call() {
    ChatDao2 chatDao = this.chat;
    RoomDatabase __db = chatDao.database;
    MessageItem _result;
    // The transaction is opened before the query, so the main row and every relation fetch run
    // inside it. The outer finally ends it, and it commits only if setTransactionSuccessful was
    // reached.
    __db.beginTransaction();
    Cursor _cursor;
    try {
      _cursor = DBUtil.query(__db, database, true);
      try {
        // Column indices are resolved once by name. getColumnIndexOrThrow throws if the projection
        // lacks any of these columns, so the query must select every one of them.
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
        int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
        int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
        int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "send_date");
        int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_status");
        int _cursorIndexOfDeliveryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_count");
        int _cursorIndexOfFirstDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "first_delivery_date");
        int _cursorIndexOfLastEditDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_edit_date");
        int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        int _cursorIndexOfIsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "is_status");
        int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
        int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
        int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
        int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
        int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_message_id");
        int _cursorIndexOfReplyToText = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_text");
        int _cursorIndexOfReplyToIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_is_deleted");
        int _cursorIndexOfReplyToSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_user_id");
        int _cursorIndexOfForwardedFromMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_from_message_id");
        int _cursorIndexOfForwardedFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_from_user_id");
        // Each map is keyed by an id taken from the rows. The first pass inserts keys with null or
        // empty-list placeholders, and the matching fetch call below fills in the values in place.
        ArrayMap<String, UserWithContact> _collectionSender = new ArrayMap<>();
        ArrayMap<String, ArrayList<MediaRecord>> _collectionMedia = new ArrayMap<>();
        ArrayMap<String, ArrayList<ReactionTarget>> _collectionReactionTarget = new ArrayMap<>();
        ArrayMap<String, ArrayList<ReactionCounter>> _collectionReactionCounts = new ArrayMap<>();
        ArrayMap<String, ArrayList<MessageUserWithContact>> _collectionReactionUsers = new ArrayMap<>();
        ArrayMap<String, ArrayList<MediaRecord>> _collectionReplyToMedia = new ArrayMap<>();
        ArrayMap<String, ChatMessage> _collectionReplyToMessage = new ArrayMap<>();
        ArrayMap<String, UserWithContact> _collectionForwardedFromSender = new ArrayMap<>();
        // First pass: every row registers its keys, although only the first row becomes part of
        // the result later.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // Sender ids are inserted with no null check. The reply-to and forwarded-from keys below
          // are inserted only when their column is not NULL.
          _tmpKey = _cursor.getString(_cursorIndexOfSenderId);
          _collectionSender.put(_tmpKey, null);
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          // A fresh empty list is stored only when the key is absent, so two rows with the same id
          // share one list instead of resetting it.
          if (_collectionMedia.getOrDefault(_tmpKey_1, null) == null) {
            _collectionMedia.put(_tmpKey_1, new ArrayList<MediaRecord>());
          }
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
          if (_collectionReactionTarget.getOrDefault(_tmpKey_2, null) == null) {
            _collectionReactionTarget.put(_tmpKey_2, new ArrayList<ReactionTarget>());
          }
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
          if (_collectionReactionCounts.getOrDefault(_tmpKey_3, null) == null) {
            _collectionReactionCounts.put(_tmpKey_3, new ArrayList<ReactionCounter>());
          }
          final String _tmpKey_4;
          _tmpKey_4 = _cursor.getString(_cursorIndexOfId);
          if (_collectionReactionUsers.getOrDefault(_tmpKey_4, null) == null) {
            _collectionReactionUsers.put(_tmpKey_4, new ArrayList<MessageUserWithContact>());
          }
          // A row with no replied-to message adds no key to either reply map.
          if (_cursor.isNull(_cursorIndexOfReplyToMessageId)) {
          } else {
            final String _tmpKey_5;
            _tmpKey_5 = _cursor.getString(_cursorIndexOfReplyToMessageId);
            if (_collectionReplyToMedia.getOrDefault(_tmpKey_5, null) == null) {
              _collectionReplyToMedia.put(_tmpKey_5, new ArrayList<MediaRecord>());
            }
          }
          if (_cursor.isNull(_cursorIndexOfReplyToMessageId)) {
          } else {
            final String _tmpKey_6;
            _tmpKey_6 = _cursor.getString(_cursorIndexOfReplyToMessageId);
            // For single-value maps, null only marks the key to be looked up by the fetch call.
            _collectionReplyToMessage.put(_tmpKey_6, null);
          }
          if (_cursor.isNull(_cursorIndexOfForwardedFromUserId)) {
          } else {
            final String _tmpKey_7;
            _tmpKey_7 = _cursor.getString(_cursorIndexOfForwardedFromUserId);
            _collectionForwardedFromSender.put(_tmpKey_7, null);
          }
        }
        // Rewinds to before the first row so the cursor can be read again once the fetches have
        // run.
        _cursor.moveToPosition(-1);
        // Every fetch runs after the first pass and before any object is built. fetchUsers and
        // fetchMedia are each called twice on separate maps, so sender and forwarded-from users,
        // and own and replied-to media, are filled independently.
        chatDao.fetchUsers(_collectionSender);
        chatDao.fetchMedia(_collectionMedia);
        chatDao.fetchReactionTargets(_collectionReactionTarget);
        chatDao.fetchReactionCounts(_collectionReactionCounts);
        chatDao.fetchReactionUsers(_collectionReactionUsers);
        chatDao.fetchMedia(_collectionReplyToMedia);
        chatDao.fetchMessages(_collectionReplyToMessage);
        chatDao.fetchUsers(_collectionForwardedFromSender);
        // Only the first row is turned into a result, and an empty cursor yields null. Any later
        // rows only added keys during the first pass.
        if (_cursor.moveToFirst()) {
          // the message itself is null only when every one of its columns is null
          final ChatMessage __entity;
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChatId)
              && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfSenderId)
              && _cursor.isNull(_cursorIndexOfCreationDate) && _cursor.isNull(_cursorIndexOfSendDate)
              && _cursor.isNull(_cursorIndexOfDeliveryStatus) && _cursor.isNull(_cursorIndexOfDeliveryCount)
              && _cursor.isNull(_cursorIndexOfFirstDeliveryDate) && _cursor.isNull(_cursorIndexOfLastEditDate)
              && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfIsStatus)
              && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfUploadStatus)
              && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfExtra)
              && _cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfReplyToMessageId)
              && _cursor.isNull(_cursorIndexOfReplyToText) && _cursor.isNull(_cursorIndexOfReplyToIsDeleted)
              && _cursor.isNull(_cursorIndexOfReplyToSenderId)
              && _cursor.isNull(_cursorIndexOfForwardedFromMessageId)
              && _cursor.isNull(_cursorIndexOfForwardedFromUserId))) {
            // An id column becomes a MessageId only when it is non-NULL, so a NULL id stays null
            // rather than being wrapped.
            final String _tmpIdValue;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpIdValue = null;
            } else {
              _tmpIdValue = _cursor.getString(_cursorIndexOfId);
            }
            final ChatMessage.MessageId _tmpId;
            if (_tmpIdValue != null) {
              _tmpId = new ChatMessage.MessageId(_tmpIdValue);
            } else {
              _tmpId = null;
            }
            final String _tmpChatId = _cursor.isNull(_cursorIndexOfChatId) ? null : _cursor.getString(_cursorIndexOfChatId);
            final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpSenderId = _cursor.isNull(_cursorIndexOfSenderId) ? null : _cursor.getString(_cursorIndexOfSenderId);
            // Timestamps are read as Long, boxed only when the column is non-NULL, and handed to
            // DateConverter, which receives null for a NULL column.
            final Long _tmpCreationDateValue = _cursor.isNull(_cursorIndexOfCreationDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreationDate));
            final Date _tmpCreationDate = DateConverter.fromTimestamp(_tmpCreationDateValue);
            final Date _tmpSendDate = DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfSendDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSendDate)));
            final int _tmpDeliveryStatusValue = _cursor.getInt(_cursorIndexOfDeliveryStatus);
            final DeliveryStatus _tmpDeliveryStatus;
            // The stored integer maps 0 to PENDING, 1 to FAILURE and 2 to SUCCESS. Any other
            // value, for example 3, throws IllegalArgumentException and aborts call(). The cursor
            // is then closed and the transaction ends without being marked successful.
            switch (_tmpDeliveryStatusValue) {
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
                throw new IllegalArgumentException("Unknown delivery status value: " + _tmpDeliveryStatusValue);
            }
            final int _tmpDeliveryCount = _cursor.getInt(_cursorIndexOfDeliveryCount);
            final Date _tmpFirstDeliveryDate = DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfFirstDeliveryDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFirstDeliveryDate)));
            final Date _tmpLastEditDate = DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfLastEditDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfLastEditDate)));
            final int _tmpTypeValue = _cursor.getInt(_cursorIndexOfType);
            // The stored integer type is decoded by the MessageType2 factory.
            final ChatMessage.MessageType2 _tmpType = ChatMessage.MessageType2.MessageTypeFactory.fromValue(_tmpTypeValue);
            // Booleans are stored as integers, and any non-zero value reads as true.
            final boolean _tmpIsStatus = _cursor.getInt(_cursorIndexOfIsStatus) != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final int _tmpUploadStatusValue = _cursor.getInt(_cursorIndexOfUploadStatus);
            // Upload status is stored as the enum ordinal and used directly as an index into
            // values(). A stored value outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            final ChatMessage.UploadStatus _tmpUploadStatus = ChatMessage.UploadStatus.values()[_tmpUploadStatusValue];
            final String _tmpServerIdValue;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerIdValue = null;
            } else {
              _tmpServerIdValue = _cursor.getString(_cursorIndexOfServerId);
            }
            final ChatMessage.MessageId _tmpServerId;
            if (_tmpServerIdValue != null) {
              _tmpServerId = new ChatMessage.MessageId(_tmpServerIdValue);
            } else {
              _tmpServerId = null;
            }
            final String _tmpExtraValue = _cursor.isNull(_cursorIndexOfExtra) ? null : _cursor.getString(_cursorIndexOfExtra);
            // The raw extra string, or null, is converted by the DAO's converter.
            final MessageExtra _tmpExtra = chatDao.messageExtraConverter().fromString(_tmpExtraValue);
            final String _tmpThreadId;
            if (_cursor.isNull(_cursorIndexOfThreadId)) {
              _tmpThreadId = null;
            } else {
              _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            }
            final ChatMessage.ReactionSelection _tmpReplyTo;
            // The reply-to object is null only when all four reply columns are NULL. If only
            // reply_to_text is set, for example, a ReactionSelection is still built, with a null
            // id and sender and isDeleted read as false.
            if (_cursor.isNull(_cursorIndexOfReplyToMessageId) && _cursor.isNull(_cursorIndexOfReplyToText)
                && _cursor.isNull(_cursorIndexOfReplyToIsDeleted) && _cursor.isNull(_cursorIndexOfReplyToSenderId)) {
              _tmpReplyTo = null;
            } else {
              final String _tmpReplyToIdValue;
              if (_cursor.isNull(_cursorIndexOfReplyToMessageId)) {
                _tmpReplyToIdValue = null;
              } else {
                _tmpReplyToIdValue = _cursor.getString(_cursorIndexOfReplyToMessageId);
              }
              final ChatMessage.MessageId _tmpReplyToId = _tmpReplyToIdValue != null ? new ChatMessage.MessageId(_tmpReplyToIdValue) : null;
              final String _tmpReplyToText = _cursor.isNull(_cursorIndexOfReplyToText) ? null : _cursor.getString(_cursorIndexOfReplyToText);
              final boolean _tmpReplyToIsDeleted = _cursor.getInt(_cursorIndexOfReplyToIsDeleted) != 0;
              final String _tmpReplyToSenderId = _cursor.isNull(_cursorIndexOfReplyToSenderId) ? null : _cursor.getString(_cursorIndexOfReplyToSenderId);
              _tmpReplyTo = new ChatMessage.ReactionSelection(_tmpReplyToId, _tmpReplyToText, _tmpReplyToIsDeleted, _tmpReplyToSenderId);
            }
            final ChatMessage.ForwardInfo _tmpForwardedFrom;
            // Likewise, forward info is null only when both forwarded-from columns are NULL.
            if (_cursor.isNull(_cursorIndexOfForwardedFromMessageId) && _cursor.isNull(_cursorIndexOfForwardedFromUserId)) {
              _tmpForwardedFrom = null;
            } else {
              final String _tmpForwardedIdValue;
              if (_cursor.isNull(_cursorIndexOfForwardedFromMessageId)) {
                _tmpForwardedIdValue = null;
              } else {
                _tmpForwardedIdValue = _cursor.getString(_cursorIndexOfForwardedFromMessageId);
              }
              final ChatMessage.MessageId _tmpForwardedId = _tmpForwardedIdValue != null ? new ChatMessage.MessageId(_tmpForwardedIdValue) : null;
              final String _tmpForwardedUserId = _cursor.isNull(_cursorIndexOfForwardedFromUserId) ? null : _cursor.getString(_cursorIndexOfForwardedFromUserId);
              _tmpForwardedFrom = new ChatMessage.ForwardInfo(_tmpForwardedId, _tmpForwardedUserId);
            }
            // The argument order differs from the column order: replyTo comes before serverId, and
            // extra comes after forwardedFrom. Keep this in step with the ChatMessage constructor.
            __entity = new ChatMessage(_tmpId, _tmpChatId, _tmpPosition, _tmpSenderId, _tmpCreationDate,
                _tmpSendDate, _tmpDeliveryStatus, _tmpDeliveryCount, _tmpFirstDeliveryDate, _tmpLastEditDate,
                _tmpType, _tmpIsStatus, _tmpText, _tmpUploadStatus, _tmpReplyTo, _tmpServerId,
                _tmpForwardedFrom, _tmpExtra, _tmpThreadId);
          } else {
            __entity = null;
          }
          // Second part: each relation is looked up in the filled maps using the same keys the
          // first pass registered.
          final UserWithContact _tmpSender;
          final String _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfSenderId)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getString(_cursorIndexOfSenderId);
          }
          _tmpSender = _collectionSender.getOrDefault(_tmpKey_8, null);
          final ArrayList<MediaRecord> _tmpMediaCollection;
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfId);
          }
          final ArrayList<MediaRecord> _mediaCollection_1 = _collectionMedia.getOrDefault(_tmpKey_9, null);
          // A missing list falls back to a fresh empty list. As a result, none of the five list
          // arguments of MessageItem is ever null.
          if (_mediaCollection_1 == null) {
            _tmpMediaCollection = new ArrayList<MediaRecord>();
          } else {
            _tmpMediaCollection = _mediaCollection_1;
          }
          final ArrayList<ReactionTarget> _tmpReactionTargetCollection;
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfId);
          }
          final ArrayList<ReactionTarget> _reactionTargetCollection_1 = _collectionReactionTarget.getOrDefault(_tmpKey_10, null);
          if (_reactionTargetCollection_1 == null) {
            _tmpReactionTargetCollection = new ArrayList<ReactionTarget>();
          } else {
            _tmpReactionTargetCollection = _reactionTargetCollection_1;
          }
          final ArrayList<ReactionCounter> _tmpReactionCountsCollection;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfId);
          }
          final ArrayList<ReactionCounter> _reactionCountsCollection_1 = _collectionReactionCounts.getOrDefault(_tmpKey_11, null);
          if (_reactionCountsCollection_1 == null) {
            _tmpReactionCountsCollection = new ArrayList<ReactionCounter>();
          } else {
            _tmpReactionCountsCollection = _reactionCountsCollection_1;
          }
          final ArrayList<MessageUserWithContact> _tmpReactionUsersCollection;
          final String _tmpKey_12;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_12 = null;
          } else {
            _tmpKey_12 = _cursor.getString(_cursorIndexOfId);
          }
          final ArrayList<MessageUserWithContact> _reactionUsersCollection_1 = _collectionReactionUsers.getOrDefault(_tmpKey_12, null);
          if (_reactionUsersCollection_1 == null) {
            _tmpReactionUsersCollection = new ArrayList<MessageUserWithContact>();
          } else {
            _tmpReactionUsersCollection = _reactionUsersCollection_1;
          }
          final ArrayList<MediaRecord> _tmpReplyToMediaCollection;
          // When reply_to_message_id is NULL, the reply media becomes an empty list while the
          // replied-to message below stays null.
          if (_cursor.isNull(_cursorIndexOfReplyToMessageId)) {
            _tmpReplyToMediaCollection = null;
          } else {
            final String _tmpKey_13;
            _tmpKey_13 = _cursor.getString(_cursorIndexOfReplyToMessageId);
            _tmpReplyToMediaCollection = _collectionReplyToMedia.getOrDefault(_tmpKey_13, null);
          }
          final ArrayList<MediaRecord> _tmpReplyToMediaCollection_1;
          if (_tmpReplyToMediaCollection == null) {
            _tmpReplyToMediaCollection_1 = new ArrayList<MediaRecord>();
          } else {
            _tmpReplyToMediaCollection_1 = _tmpReplyToMediaCollection;
          }
          final ChatMessage _tmpReplyToMessage;
          if (_cursor.isNull(_cursorIndexOfReplyToMessageId)) {
            _tmpReplyToMessage = null;
          } else {
            final String _tmpKey_14;
            _tmpKey_14 = _cursor.getString(_cursorIndexOfReplyToMessageId);
            _tmpReplyToMessage = _collectionReplyToMessage.getOrDefault(_tmpKey_14, null);
          }
          final UserWithContact _tmpForwardedFromSender;
          // The forwarded-from sender is null when the column is NULL, or when the fetch left no
          // user under that id.
          if (_cursor.isNull(_cursorIndexOfForwardedFromUserId)) {
            _tmpForwardedFromSender = null;
          } else {
            final String _tmpKey_15;
            _tmpKey_15 = _cursor.getString(_cursorIndexOfForwardedFromUserId);
            _tmpForwardedFromSender = _collectionForwardedFromSender.getOrDefault(_tmpKey_15, null);
          }
          _result = new MessageItem(__entity,_tmpSender,_tmpMediaCollection,_tmpReactionTargetCollection,_tmpReactionCountsCollection,_tmpReactionUsersCollection,_tmpReplyToMediaCollection_1,_tmpReplyToMessage,_tmpForwardedFromSender);
        } else {
          _result = null;
        }
        // Marked successful only after the result is fully built, so an exception at any earlier
        // step leaves the transaction uncommitted.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed in the inner finally, before the outer finally ends the
        // transaction.
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The query is released only here, not after call(), so it stays held for the whole life of this
   * object.
   */
  @Override
  public final void finalize() {
    database.release();
  }
}
