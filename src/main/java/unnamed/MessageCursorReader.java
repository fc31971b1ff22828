/*
 * Turns a page of message rows into MessageWithRelations objects in two passes over the cursor.
 * The first pass collects related-row keys into maps: sender ids, message ids for media,
 * reactions, counters and participants, reply-to ids for reply media and reply messages, and
 * forwarded-from user ids. The DAO is then handed those maps. After the cursor is rewound, the
 * second pass builds a ChatMessage from each row's columns and pairs it with whatever the maps now
 * hold for that row's keys.
 */
package unnamed;

import android.database.Cursor;

import com.opera.hype.chat.ChatDao;
import com.opera.hype.media.MediaItem;
import com.opera.hype.message.ChatMessage;
import com.opera.hype.message.MessageExtra;
import com.opera.hype.message.MessageWithRelations;

import java.util.ArrayList;
import java.util.Date;

public final class MessageCursorReader extends LimitOffsetPagingSource<MessageWithRelations> {
    public final ChatDao chatStore;

    public MessageCursorReader(ChatDao chatStore, SqlQuery sqlQuery, RoomDatabase appDatabase, String... strArr) {
        super(sqlQuery, appDatabase, strArr);
        this.chatStore = chatStore;
    }

    @Override
    public ArrayList<MessageWithRelations> convertRows(Cursor cursor) {
        ChatMessage chatMessage;
        // Column positions are looked up by name once, so both loops read each row by position.
        int idIndex = CursorUtils.columnIndex(cursor, "id");
        int chatIdIndex = CursorUtils.columnIndex(cursor, "chat_id");
        int positionIndex = CursorUtils.columnIndex(cursor, "position");
        int senderIdIndex = CursorUtils.columnIndex(cursor, "sender_id");
        int creationDateIndex = CursorUtils.columnIndex(cursor, "creation_date");
        int sendDateIndex = CursorUtils.columnIndex(cursor, "send_date");
        int deliveryStatusIndex = CursorUtils.columnIndex(cursor, "delivery_status");
        int deliveryCountIndex = CursorUtils.columnIndex(cursor, "delivery_count");
        int firstDeliveryDateIndex = CursorUtils.columnIndex(cursor, "first_delivery_date");
        int lastEditDateIndex = CursorUtils.columnIndex(cursor, "last_edit_date");
        int typeIndex = CursorUtils.columnIndex(cursor, "type");
        int isStatusIndex = CursorUtils.columnIndex(cursor, "is_status");
        int textIndex = CursorUtils.columnIndex(cursor, "text");
        int uploadStatusIndex = CursorUtils.columnIndex(cursor, "upload_status");
        int serverIdIndex = CursorUtils.columnIndex(cursor, "server_id");
        int extraIndex = CursorUtils.columnIndex(cursor, "extra");
        int threadIdIndex = CursorUtils.columnIndex(cursor, "thread_id");
        int replyToMessageIdIndex = CursorUtils.columnIndex(cursor, "reply_to_message_id");
        int replyToTextIndex = CursorUtils.columnIndex(cursor, "reply_to_text");
        int replyToIsDeletedIndex = CursorUtils.columnIndex(cursor, "reply_to_is_deleted");
        int replyToUserIdIndex = CursorUtils.columnIndex(cursor, "reply_to_user_id");
        int forwardedFromMessageIdIndex = CursorUtils.columnIndex(cursor, "forwarded_from_message_id");
        int forwardedFromUserIdIndex = CursorUtils.columnIndex(cursor, "forwarded_from_user_id");
        // Each map is keyed by an id taken from the rows. Values start as null or as empty lists
        // and are read back after the DAO calls.
        ArrayMap2<String, UserWithContact> senders = new ArrayMap2<>();
        ArrayMap2<String, ArrayList<MediaItem>> medias = new ArrayMap2<>();
        ArrayMap2<String, ArrayList<ReactionTarget>> reactions = new ArrayMap2<>();
        ArrayMap2<String, ArrayList<ReactionCounter>> reactionCounters = new ArrayMap2<>();
        ArrayMap2<String, ArrayList<MessageUserWithContact>> participants = new ArrayMap2<>();
        ArrayMap2<String, ArrayList<MediaItem>> replyMedias = new ArrayMap2<>();
        ArrayMap2<String, ChatMessage> replyMessages = new ArrayMap2<>();
        ArrayMap2<String, UserWithContact> forwardedUsers = new ArrayMap2<>();
        // First pass: collect the keys of all related rows
        while (cursor.moveToNext()) {
            // Because it is a map, repeated sender ids collapse to one key; for example, three
            // messages from one sender add a single entry.
            senders.put(cursor.getString(senderIdIndex), null);
            String string = cursor.getString(idIndex);
            // The presence check keeps an existing list when the same message id appears on more
            // than one row.
            if (medias.getOrDefault(string, null) == null) {
                medias.put(string, new ArrayList<>());
            }
            String string2 = cursor.getString(idIndex);
            if (reactions.getOrDefault(string2, null) == null) {
                reactions.put(string2, new ArrayList<>());
            }
            String string3 = cursor.getString(idIndex);
            if (reactionCounters.getOrDefault(string3, null) == null) {
                reactionCounters.put(string3, new ArrayList<>());
            }
            String string4 = cursor.getString(idIndex);
            if (participants.getOrDefault(string4, null) == null) {
                participants.put(string4, new ArrayList<>());
            }
            // Reply keys are added only for rows that have a reply id, so messages without a reply
            // add nothing here.
            if (!cursor.isNull(replyToMessageIdIndex)) {
                String string5 = cursor.getString(replyToMessageIdIndex);
                if (replyMedias.getOrDefault(string5, null) == null) {
                    replyMedias.put(string5, new ArrayList<>());
                }
            }
            if (!cursor.isNull(replyToMessageIdIndex)) {
                replyMessages.put(cursor.getString(replyToMessageIdIndex), null);
            }
            if (!cursor.isNull(forwardedFromUserIdIndex)) {
                forwardedUsers.put(cursor.getString(forwardedFromUserIdIndex), null);
            }
        }
        // This rewinds to before the first row so the second loop starts at row 0. Without it,
        // moveToNext would find no rows left.
        cursor.moveToPosition(-1);
        ChatDao dao = this.chatStore;
        // The second pass reads results back from these same map instances, so these calls must
        // run between the two passes.
        dao.saveUsers(senders);
        dao.saveMedias(medias);
        dao.saveReactions(reactions);
        dao.saveReactionCounters(reactionCounters);
        dao.saveParticipants(participants);
        dao.saveMedias(replyMedias);
        dao.saveReplyToMessages(replyMessages);
        dao.saveUsers(forwardedUsers);
        // The row count is used as the initial capacity, since each row adds exactly one element.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            ChatMessage message;
            // When every column is null, the message is null, but the row still yields a
            // MessageWithRelations with its looked-up relations.
            if (cursor.isNull(idIndex) && cursor.isNull(chatIdIndex) && cursor.isNull(positionIndex)
                    && cursor.isNull(senderIdIndex) && cursor.isNull(creationDateIndex) && cursor.isNull(sendDateIndex)
                    && cursor.isNull(deliveryStatusIndex) && cursor.isNull(deliveryCountIndex)
                    && cursor.isNull(firstDeliveryDateIndex) && cursor.isNull(lastEditDateIndex)
                    && cursor.isNull(typeIndex) && cursor.isNull(isStatusIndex) && cursor.isNull(textIndex)
                    && cursor.isNull(uploadStatusIndex) && cursor.isNull(serverIdIndex) && cursor.isNull(extraIndex)
                    && cursor.isNull(threadIdIndex) && cursor.isNull(replyToMessageIdIndex)
                    && cursor.isNull(replyToTextIndex) && cursor.isNull(replyToIsDeletedIndex)
                    && cursor.isNull(replyToUserIdIndex) && cursor.isNull(forwardedFromMessageIdIndex)
                    && cursor.isNull(forwardedFromUserIdIndex)) {
                message = null;
            } else {
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                ChatMessage.MessageId messageId = id != null ? new ChatMessage.MessageId(id) : null;
                String chatId = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                // Position, delivery status, delivery count, type, status flag and upload status
                // are read as primitives without a null check.
                int position = cursor.getInt(positionIndex);
                String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                Long creationTime = cursor.isNull(creationDateIndex) ? null : Long.valueOf(cursor.getLong(creationDateIndex));
                Date creationDate = DateConverter.fromTimestamp(creationTime);
                Long sendTime = cursor.isNull(sendDateIndex) ? null : Long.valueOf(cursor.getLong(sendDateIndex));
                Date sendDate = DateConverter.fromTimestamp(sendTime);
                int deliveryValue = cursor.getInt(deliveryStatusIndex);
                DeliveryStatus deliveryStatus;
                // Delivery status is stored as 0, 1 or 2. Any other value, such as 3, throws
                // "Unknown delivery status value: 3" and aborts the whole conversion.
                if (deliveryValue == 0) {
                    deliveryStatus = DeliveryStatus.PENDING;
                } else if (deliveryValue == 1) {
                    deliveryStatus = DeliveryStatus.FAILURE;
                } else if (deliveryValue == 2) {
                    deliveryStatus = DeliveryStatus.SUCCESS;
                } else {
                    throw new IllegalArgumentException(StringConcat.concat("Unknown delivery status value: ", deliveryValue));
                }
                int deliveryCount = cursor.getInt(deliveryCountIndex);
                Long firstDeliveryTime = cursor.isNull(firstDeliveryDateIndex) ? null : Long.valueOf(cursor.getLong(firstDeliveryDateIndex));
                Date firstDeliveryDate = DateConverter.fromTimestamp(firstDeliveryTime);
                Long lastEditTime = cursor.isNull(lastEditDateIndex) ? null : Long.valueOf(cursor.getLong(lastEditDateIndex));
                Date lastEditDate = DateConverter.fromTimestamp(lastEditTime);
                int typeValue = cursor.getInt(typeIndex);
                ChatMessage.MessageType2 type = ChatMessage.MessageType2.MessageTypeFactory.fromValue(typeValue);
                boolean isStatus = cursor.getInt(isStatusIndex) != 0;
                String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                // Upload status is read by ordinal, so 1 gives the second constant. A value
                // outside the enum's range throws ArrayIndexOutOfBoundsException.
                ChatMessage.UploadStatus uploadStatus = ChatMessage.UploadStatus.values()[cursor.getInt(uploadStatusIndex)];
                String serverIdValue = cursor.isNull(serverIdIndex) ? null : cursor.getString(serverIdIndex);
                ChatMessage.MessageId serverId = serverIdValue != null ? new ChatMessage.MessageId(serverIdValue) : null;
                String extraValue = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
                // The DAO's converter turns the extra column text into a MessageExtra; a null
                // column reaches it as null.
                MessageExtra extra = dao.extraConverter().fromString(extraValue);
                String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                ChatMessage.ReactionSelection replyTo;
                // A reply reference is built when any of the four reply columns is non-null. For
                // example, if only reply_to_text is set, the result has a null message id and null
                // user id.
                if (cursor.isNull(replyToMessageIdIndex) && cursor.isNull(replyToTextIndex)
                        && cursor.isNull(replyToIsDeletedIndex) && cursor.isNull(replyToUserIdIndex)) {
                    replyTo = null;
                } else {
                    String replyId = cursor.isNull(replyToMessageIdIndex) ? null : cursor.getString(replyToMessageIdIndex);
                    ChatMessage.MessageId replyMessageId = replyId != null ? new ChatMessage.MessageId(replyId) : null;
                    String replyText = cursor.isNull(replyToTextIndex) ? null : cursor.getString(replyToTextIndex);
                    boolean replyDeleted = cursor.getInt(replyToIsDeletedIndex) != 0;
                    String replyUserId = cursor.isNull(replyToUserIdIndex) ? null : cursor.getString(replyToUserIdIndex);
                    replyTo = new ChatMessage.ReactionSelection(replyMessageId, replyText, replyDeleted, replyUserId);
                }
                ChatMessage.ForwardInfo forwardedFrom;
                // Forward info exists if either the forwarded message id or the forwarded user id
                // is present; the missing one stays null.
                if (cursor.isNull(forwardedFromMessageIdIndex) && cursor.isNull(forwardedFromUserIdIndex)) {
                    forwardedFrom = null;
                } else {
                    String forwardedId = cursor.isNull(forwardedFromMessageIdIndex) ? null : cursor.getString(forwardedFromMessageIdIndex);
                    ChatMessage.MessageId forwardedMessageId = forwardedId != null ? new ChatMessage.MessageId(forwardedId) : null;
                    String forwardedUserId = cursor.isNull(forwardedFromUserIdIndex) ? null : cursor.getString(forwardedFromUserIdIndex);
                    forwardedFrom = new ChatMessage.ForwardInfo(forwardedMessageId, forwardedUserId);
                }
                message = new ChatMessage(messageId, chatId, position, senderId, creationDate, sendDate, deliveryStatus,
                        deliveryCount, firstDeliveryDate, lastEditDate, type, isStatus, text, uploadStatus, replyTo,
                        serverId, forwardedFrom, extra, threadId);
            }
            // Relation lookups use the raw column strings whether or not the message itself came
            // out null.
            String string6 = cursor.getString(senderIdIndex);
            UserWithContact orDefault = senders.getOrDefault(string6, null);
            String string7 = cursor.getString(idIndex);
            ArrayList<MediaItem> orDefault2 = medias.getOrDefault(string7, null);
            // The empty-list fallbacks keep every list argument non-null even when a key is absent
            // from its map.
            if (orDefault2 == null) {
                orDefault2 = new ArrayList<>();
            }
            ArrayList<MediaItem> list = orDefault2;
            String string8 = cursor.getString(idIndex);
            ArrayList<ReactionTarget> orDefault3 = reactions.getOrDefault(string8, null);
            if (orDefault3 == null) {
                orDefault3 = new ArrayList<>();
            }
            ArrayList<ReactionTarget> list2 = orDefault3;
            String string9 = cursor.getString(idIndex);
            ArrayList<ReactionCounter> orDefault4 = reactionCounters.getOrDefault(string9, null);
            if (orDefault4 == null) {
                orDefault4 = new ArrayList<>();
            }
            ArrayList<ReactionCounter> list3 = orDefault4;
            String string10 = cursor.getString(idIndex);
            ArrayList<MessageUserWithContact> orDefault5 = participants.getOrDefault(string10, null);
            if (orDefault5 == null) {
                orDefault5 = new ArrayList<>();
            }
            ArrayList<MessageUserWithContact> list4 = orDefault5;
            // Reply media is looked up only when the row has a reply id; otherwise an empty list
            // is passed.
            ArrayList<MediaItem> orDefault6 = !cursor.isNull(replyToMessageIdIndex) ? replyMedias.getOrDefault(cursor.getString(replyToMessageIdIndex), null) : null;
            if (orDefault6 == null) {
                orDefault6 = new ArrayList<>();
            }
            ArrayList<MediaItem> list5 = orDefault6;
            // The reply message is null when the row has no reply id or when the DAO left that
            // key's value null.
            if (!cursor.isNull(replyToMessageIdIndex)) {
                chatMessage = replyMessages.getOrDefault(cursor.getString(replyToMessageIdIndex), null);
            } else {
                chatMessage = null;
            }
            // The forwarded user is looked up only when forwarded_from_user_id is non-null.
            // Results keep the cursor's row order.
            arrayList.add(new MessageWithRelations(message, orDefault, list, list2, list3, list4, list5, chatMessage, !cursor.isNull(forwardedFromUserIdIndex) ? forwardedUsers.getOrDefault(cursor.getString(forwardedFromUserIdIndex), null) : null));
        }
        return arrayList;
    }
}
