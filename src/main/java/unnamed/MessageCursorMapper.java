/*
 * Turns a page of joined message rows into MessageItem objects, each a ChatMessage plus its
 * sender, media, reactions, message users, reply and forward data. mapRows reads the cursor twice:
 * the first pass only gathers keys (message ids, sender ids, reply ids, forwarded-from user ids)
 * into maps. The chatRepository fetch calls then fill those maps in bulk, and the second pass
 * builds one item per row from the columns and the filled maps. The superclass gets the query,
 * database and table names; this class supplies only the row mapping.
 */
package unnamed;

import android.database.Cursor;

import com.opera.hype.chat.ChatDao2;
import com.opera.hype.message.ChatMessage;
import com.opera.hype.message.MessageExtra;
import com.opera.hype.message.MessageItem;

import java.util.ArrayList;
import java.util.Date;

public final class MessageCursorMapper extends PagedCursorSource<MessageItem> {
    /**
     * Source of the bulk relation fetches and of the converter for the extra column, reused on
     * every call to mapRows.
     */
    public final ChatDao2 chatRepository;

    public MessageCursorMapper(ChatDao2 chatRepository, SqlQuery sqlQuery, DatabaseHandle database, String... tables) {
        super(sqlQuery, database, tables);
        this.chatRepository = chatRepository;
    }

    /**
     * Expects the cursor before its first row, because both passes advance with moveToNext; rows
     * already passed before the call are neither keyed nor mapped. The raw ArrayList holds
     * MessageItem values.
     */
    @Override
    public final ArrayList mapRows(Cursor cursor) {
        // Column positions are resolved once by name and reused for every row in both passes.
        int idColumn = CursorColumns.indexOf(cursor, "id");
        int chatIdColumn = CursorColumns.indexOf(cursor, "chat_id");
        int positionColumn = CursorColumns.indexOf(cursor, "position");
        int senderIdColumn = CursorColumns.indexOf(cursor, "sender_id");
        int creationDateColumn = CursorColumns.indexOf(cursor, "creation_date");
        int sendDateColumn = CursorColumns.indexOf(cursor, "send_date");
        int deliveryStatusColumn = CursorColumns.indexOf(cursor, "delivery_status");
        int deliveryCountColumn = CursorColumns.indexOf(cursor, "delivery_count");
        int firstDeliveryDateColumn = CursorColumns.indexOf(cursor, "first_delivery_date");
        int lastEditDateColumn = CursorColumns.indexOf(cursor, "last_edit_date");
        int typeColumn = CursorColumns.indexOf(cursor, "type");
        int isStatusColumn = CursorColumns.indexOf(cursor, "is_status");
        int textColumn = CursorColumns.indexOf(cursor, "text");
        int uploadStatusColumn = CursorColumns.indexOf(cursor, "upload_status");
        int serverIdColumn = CursorColumns.indexOf(cursor, "server_id");
        int extraColumn = CursorColumns.indexOf(cursor, "extra");
        int threadIdColumn = CursorColumns.indexOf(cursor, "thread_id");
        int replyToMessageIdColumn = CursorColumns.indexOf(cursor, "reply_to_message_id");
        int replyToTextColumn = CursorColumns.indexOf(cursor, "reply_to_text");
        int replyToIsDeletedColumn = CursorColumns.indexOf(cursor, "reply_to_is_deleted");
        int replyToUserIdColumn = CursorColumns.indexOf(cursor, "reply_to_user_id");
        int forwardedFromMessageIdColumn = CursorColumns.indexOf(cursor, "forwarded_from_message_id");
        int forwardedFromUserIdColumn = CursorColumns.indexOf(cursor, "forwarded_from_user_id");
        // Each map starts with keys only, holding null values or empty lists, and is handed to a
        // fetch call after the first pass.
        ArrayMap2<String, UserWithContact> senders = new ArrayMap2<>();
        ArrayMap2<String, ArrayList<com.opera.hype.media.MediaRecord>> mediaByMessage = new ArrayMap2<>();
        ArrayMap2<String, ArrayList<ReactionTarget>> reactionTargets = new ArrayMap2<>();
        ArrayMap2<String, ArrayList<ReactionCounter>> reactionCounters = new ArrayMap2<>();
        ArrayMap2<String, ArrayList<MessageUserWithContact>> messageUsers = new ArrayMap2<>();
        ArrayMap2<String, ArrayList<com.opera.hype.media.MediaRecord>> replyMedia = new ArrayMap2<>();
        ArrayMap2<String, ChatMessage> replyMessages = new ArrayMap2<>();
        ArrayMap2<String, UserWithContact> forwardedFromUsers = new ArrayMap2<>();
        // First pass collects the keys of all related rows so each relation is fetched at once.
        while (cursor.moveToNext()) {
            // Duplicate sender ids collapse into one key, so each sender is fetched once however
            // many of its messages are on the page.
            senders.put(cursor.getString(senderIdColumn), null);
            String mediaKey = cursor.getString(idColumn);
            // The media, reaction target, reaction counter and message user maps all use the
            // message id as key, and a fresh empty list is created only the first time that id is
            // seen.
            ArrayList<com.opera.hype.media.MediaRecord> mediaList = mediaByMessage.getOrDefault(mediaKey, null);
            if (mediaList == null) {
                mediaList = new ArrayList<com.opera.hype.media.MediaRecord>();
                mediaByMessage.put(mediaKey, mediaList);
            }
            String targetsKey = cursor.getString(idColumn);
            ArrayList<ReactionTarget> targetList = reactionTargets.getOrDefault(targetsKey, null);
            if (targetList == null) {
                targetList = new ArrayList<ReactionTarget>();
                reactionTargets.put(targetsKey, targetList);
            }
            String countersKey = cursor.getString(idColumn);
            ArrayList<ReactionCounter> counterList = reactionCounters.getOrDefault(countersKey, null);
            if (counterList == null) {
                counterList = new ArrayList<ReactionCounter>();
                reactionCounters.put(countersKey, counterList);
            }
            String usersKey = cursor.getString(idColumn);
            ArrayList<MessageUserWithContact> userList = messageUsers.getOrDefault(usersKey, null);
            if (userList == null) {
                userList = new ArrayList<MessageUserWithContact>();
                messageUsers.put(usersKey, userList);
            }
            // Rows that reply to nothing add no key to replyMedia or replyMessages, and a reply id
            // shared by several rows gets one entry.
            if (!cursor.isNull(replyToMessageIdColumn)) {
                String replyKey = cursor.getString(replyToMessageIdColumn);
                ArrayList<com.opera.hype.media.MediaRecord> replyMediaList = replyMedia.getOrDefault(replyKey, null);
                if (replyMediaList == null) {
                    replyMediaList = new ArrayList<com.opera.hype.media.MediaRecord>();
                    replyMedia.put(replyKey, replyMediaList);
                }
            }
            if (!cursor.isNull(replyToMessageIdColumn)) {
                replyMessages.put(cursor.getString(replyToMessageIdColumn), null);
            }
            // Only forwarded rows add a user key; these go into a map separate from senders,
            // though both are filled by fetchUsers.
            if (!cursor.isNull(forwardedFromUserIdColumn)) {
                forwardedFromUsers.put(cursor.getString(forwardedFromUserIdColumn), null);
            }
        }
        // Position -1 puts the cursor before the first row again, so the second moveToNext loop
        // revisits every row from the start.
        cursor.moveToPosition(-1);
        ChatDao2 chatDao = this.chatRepository;
        // All eight fetches run after every key is known and before any item is built, so the
        // second pass only reads filled maps; fetchMedia serves both the message media and the
        // replied-to message media.
        chatDao.fetchUsers(senders);
        chatDao.fetchMedia(mediaByMessage);
        chatDao.fetchReactionTargets(reactionTargets);
        chatDao.fetchReactionCounters(reactionCounters);
        chatDao.fetchMessageUsers(messageUsers);
        chatDao.fetchMedia(replyMedia);
        chatDao.fetchMessages(replyMessages);
        chatDao.fetchUsers(forwardedFromUsers);
        // Sized to the row count, since one item is added per row.
        ArrayList items = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            ChatMessage chatMessage;
            // A row whose twenty-three message columns are all null yields a null ChatMessage, but
            // an item is still added for it with whatever the relation maps hold.
            if (cursor.isNull(idColumn) && cursor.isNull(chatIdColumn) && cursor.isNull(positionColumn) && cursor.isNull(senderIdColumn) && cursor.isNull(creationDateColumn) && cursor.isNull(sendDateColumn) && cursor.isNull(deliveryStatusColumn) && cursor.isNull(deliveryCountColumn) && cursor.isNull(firstDeliveryDateColumn) && cursor.isNull(lastEditDateColumn) && cursor.isNull(typeColumn) && cursor.isNull(isStatusColumn) && cursor.isNull(textColumn) && cursor.isNull(uploadStatusColumn) && cursor.isNull(serverIdColumn) && cursor.isNull(extraColumn) && cursor.isNull(threadIdColumn) && cursor.isNull(replyToMessageIdColumn) && cursor.isNull(replyToTextColumn) && cursor.isNull(replyToIsDeletedColumn) && cursor.isNull(replyToUserIdColumn) && cursor.isNull(forwardedFromMessageIdColumn) && cursor.isNull(forwardedFromUserIdColumn)) {
                chatMessage = null;
            } else {
                String idValue = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                // Ids are wrapped in MessageId only when the column is non-null; a null column
                // leaves the field null.
                ChatMessage.MessageId messageId = idValue != null ? new ChatMessage.MessageId(idValue) : null;
                String chatId = cursor.isNull(chatIdColumn) ? null : cursor.getString(chatIdColumn);
                int position = cursor.getInt(positionColumn);
                String senderId = cursor.isNull(senderIdColumn) ? null : cursor.getString(senderIdColumn);
                // Date columns are read as longs, boxed to null when the column is null, then
                // converted by millisToDate.
                Long creationMillis = cursor.isNull(creationDateColumn) ? null : Long.valueOf(cursor.getLong(creationDateColumn));
                Date creationDate = AdOverlayDispatcher.millisToDate(creationMillis);
                Long sendMillis = cursor.isNull(sendDateColumn) ? null : Long.valueOf(cursor.getLong(sendDateColumn));
                Date sendDate = AdOverlayDispatcher.millisToDate(sendMillis);
                int deliveryStatusValue = cursor.getInt(deliveryStatusColumn);
                DeliveryStatus deliveryStatus;
                // Stored codes map 0 to PENDING, 1 to FAILURE and 2 to SUCCESS; any other value,
                // for example 3, throws IllegalArgumentException out of mapRows, so no items are
                // returned for that page.
                if (deliveryStatusValue == 0) {
                    deliveryStatus = DeliveryStatus.PENDING;
                } else if (deliveryStatusValue == 1) {
                    deliveryStatus = DeliveryStatus.FAILURE;
                } else if (deliveryStatusValue == 2) {
                    deliveryStatus = DeliveryStatus.SUCCESS;
                } else {
                    throw new IllegalArgumentException(Texts.concat("Unknown delivery status value: ", deliveryStatusValue));
                }
                int deliveryCount = cursor.getInt(deliveryCountColumn);
                Long firstDeliveryMillis = cursor.isNull(firstDeliveryDateColumn) ? null : Long.valueOf(cursor.getLong(firstDeliveryDateColumn));
                Date firstDeliveryDate = AdOverlayDispatcher.millisToDate(firstDeliveryMillis);
                Long lastEditMillis = cursor.isNull(lastEditDateColumn) ? null : Long.valueOf(cursor.getLong(lastEditDateColumn));
                Date lastEditDate = AdOverlayDispatcher.millisToDate(lastEditMillis);
                int typeValue = cursor.getInt(typeColumn);
                ChatMessage.MessageType2 messageType = ((ChatMessage.MessageType2.MessageTypeFactory) null).fromValue(typeValue);
                // Booleans are stored as integers: any nonzero value, such as 1 or 2, reads as
                // true.
                boolean isStatus = cursor.getInt(isStatusColumn) != 0;
                String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
                // The column holds the enum ordinal, so 0 is the first UploadStatus constant; a
                // negative value or one past the last constant throws
                // ArrayIndexOutOfBoundsException.
                ChatMessage.UploadStatus uploadStatus = ChatMessage.UploadStatus.values()[cursor.getInt(uploadStatusColumn)];
                String serverIdValue = cursor.isNull(serverIdColumn) ? null : cursor.getString(serverIdColumn);
                ChatMessage.MessageId serverId = serverIdValue != null ? new ChatMessage.MessageId(serverIdValue) : null;
                String extraValue = cursor.isNull(extraColumn) ? null : cursor.getString(extraColumn);
                // The extra column is a string decoded by the repository's converter, which
                // receives null when the column is null.
                MessageExtra messageExtra = chatDao.messageExtraConverter().fromString(extraValue);
                String threadId = cursor.isNull(threadIdColumn) ? null : cursor.getString(threadIdColumn);
                ChatMessage.ReactionSelection reactionSelection;
                // A ReactionSelection is built from the four reply_to columns and stays null only
                // when all four are null; a reply id alone is enough to create one.
                if (cursor.isNull(replyToMessageIdColumn) && cursor.isNull(replyToTextColumn) && cursor.isNull(replyToIsDeletedColumn) && cursor.isNull(replyToUserIdColumn)) {
                    reactionSelection = null;
                } else {
                    String replyIdValue = cursor.isNull(replyToMessageIdColumn) ? null : cursor.getString(replyToMessageIdColumn);
                    ChatMessage.MessageId replyId = replyIdValue != null ? new ChatMessage.MessageId(replyIdValue) : null;
                    String replyText = cursor.isNull(replyToTextColumn) ? null : cursor.getString(replyToTextColumn);
                    boolean replyIsDeleted = cursor.getInt(replyToIsDeletedColumn) != 0;
                    String replyUserId = cursor.isNull(replyToUserIdColumn) ? null : cursor.getString(replyToUserIdColumn);
                    reactionSelection = new ChatMessage.ReactionSelection(replyId, replyText, replyIsDeleted, replyUserId);
                }
                // Forward info follows the same rule: it is null only when both forwarded_from
                // columns are null, and otherwise each missing part is left null.
                ChatMessage.ForwardInfo forwardInfo = (cursor.isNull(forwardedFromMessageIdColumn) && cursor.isNull(forwardedFromUserIdColumn)) ? null : new ChatMessage.ForwardInfo(cursor.isNull(forwardedFromMessageIdColumn) ? null : new ChatMessage.MessageId(cursor.getString(forwardedFromMessageIdColumn)), cursor.isNull(forwardedFromUserIdColumn) ? null : cursor.getString(forwardedFromUserIdColumn));
                chatMessage = new ChatMessage(messageId, chatId, position, senderId, creationDate, sendDate, deliveryStatus, deliveryCount, firstDeliveryDate, lastEditDate, messageType, isStatus, text, uploadStatus, reactionSelection, serverId, forwardInfo, messageExtra, threadId);
            }
            // Replied-to media is looked up only for rows with a reply id; rows without one, or
            // with no list in the map, get a new empty list.
            ArrayList<com.opera.hype.media.MediaRecord> replyMediaList = !cursor.isNull(replyToMessageIdColumn) ? replyMedia.getOrDefault(cursor.getString(replyToMessageIdColumn), null) : null;
            if (replyMediaList == null) {
                replyMediaList = new ArrayList<com.opera.hype.media.MediaRecord>();
            }
            // List relations fall back to a new empty list when the map has none for the message
            // id; the sender stays null when not found, and the replied-to message and
            // forwarded-from user also stay null when their id column is null.
            items.add(new MessageItem(chatMessage, senders.getOrDefault(cursor.getString(senderIdColumn), null), mediaByMessage.getOrDefault(cursor.getString(idColumn), null) != null ? mediaByMessage.getOrDefault(cursor.getString(idColumn), null) : new ArrayList<com.opera.hype.media.MediaRecord>(), reactionTargets.getOrDefault(cursor.getString(idColumn), null) != null ? reactionTargets.getOrDefault(cursor.getString(idColumn), null) : new ArrayList<ReactionTarget>(), reactionCounters.getOrDefault(cursor.getString(idColumn), null) != null ? reactionCounters.getOrDefault(cursor.getString(idColumn), null) : new ArrayList<ReactionCounter>(), messageUsers.getOrDefault(cursor.getString(idColumn), null) != null ? messageUsers.getOrDefault(cursor.getString(idColumn), null) : new ArrayList<MessageUserWithContact>(), replyMediaList, cursor.isNull(replyToMessageIdColumn) ? null : replyMessages.getOrDefault(cursor.getString(replyToMessageIdColumn), null), cursor.isNull(forwardedFromUserIdColumn) ? null : forwardedFromUsers.getOrDefault(cursor.getString(forwardedFromUserIdColumn), null)));
        }
        // Items come back in cursor order, one per row.
        return items;
    }
}
