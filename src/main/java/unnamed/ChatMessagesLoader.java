/*
 * Loads one draft message inside a Room transaction by reading the given query's rows twice. The
 * first pass gathers every distinct chat_id into a map of empty user lists, which is handed to the
 * repository's fillDraftUsers. The cursor is then rewound and only the first row becomes a
 * DraftMessage: its extra is deserialized through the repository's extra DAO and its reply columns
 * are grouped into a ReactionSelection. The loader owns the query object and releases it when the
 * loader is finalized.
 */
package unnamed;

import android.database.Cursor;

import com.opera.hype.message.ChatMessage;
import com.opera.hype.message.MessageExtra;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ChatMessagesLoader implements Callable {
    public final RoomSQLiteQuery statement;
    public final DraftMessageRepository repository;

    public ChatMessagesLoader(final DraftMessageRepository repository, final RoomSQLiteQuery statement) {
        this.repository = repository;
        this.statement = statement;
    }

    /**
     * Release is tied to garbage collection rather than to call, so the same statement can back
     * repeated calls.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() {
        final RoomDatabase db = this.repository.database;
        // The transaction keeps the main query and the lookups in fillDraftUsers reading one
        // consistent state. It is committed only when the whole body completes; otherwise
        // endTransaction in the outer finally rolls it back.
        db.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(db, this.statement, true, null);
            try {
                final int chatIdIndex = CursorUtil.getColumnIndex(cursor, "chat_id");
                final int updateDateIndex = CursorUtil.getColumnIndex(cursor, "update_date");
                final int textIndex = CursorUtil.getColumnIndex(cursor, "text");
                final int extraIndex = CursorUtil.getColumnIndex(cursor, "extra");
                final int replyToMessageIdIndex = CursorUtil.getColumnIndex(cursor, "reply_to_message_id");
                final int replyToTextIndex = CursorUtil.getColumnIndex(cursor, "reply_to_text");
                final int replyToIsDeletedIndex = CursorUtil.getColumnIndex(cursor, "reply_to_is_deleted");
                final int replyToUserIdIndex = CursorUtil.getColumnIndex(cursor, "reply_to_user_id");
                final ArrayMap<String, ArrayList<UserWithContact>> usersByChatId = new ArrayMap<String, ArrayList<UserWithContact>>();
                while (cursor.moveToNext()) {
                    final String string = cursor.getString(chatIdIndex);
                    // A chat id that appears on several rows gets only one list, and a null chat
                    // id becomes a key as well.
                    if (usersByChatId.getOrDefault(string, null) == null) {
                        usersByChatId.put(string, new ArrayList<UserWithContact>());
                    }
                }
                // Rewinding to before the first row lets the second pass start with moveToFirst
                // after the map has been filled.
                cursor.moveToPosition(-1);
                this.repository.fillDraftUsers(usersByChatId);
                DraftMessage messageBatch;
                // An empty result yields null. Otherwise only the first row is read, so later rows
                // contribute only to the user map.
                if (cursor.moveToFirst()) {
                    final DraftMessage draftMessage;
                    // A row whose eight columns are all null maps to a null draft rather than to a
                    // DraftMessage full of nulls.
                    if (cursor.isNull(chatIdIndex) && cursor.isNull(updateDateIndex) && cursor.isNull(textIndex) && cursor.isNull(extraIndex) && cursor.isNull(replyToMessageIdIndex) && cursor.isNull(replyToTextIndex) && cursor.isNull(replyToIsDeletedIndex) && cursor.isNull(replyToUserIdIndex)) {
                        draftMessage = null;
                    }
                    else {
                        final String chatId = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                        final Long updateMillis = cursor.isNull(updateDateIndex) ? null : Long.valueOf(cursor.getLong(updateDateIndex));
                        final Date date = AdOverlayDispatcher.millisToDate(updateMillis);
                        final String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                        final String extraValue = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
                        final MessageExtra extra = DraftMessageRepository.access$getExtraDao(this.repository).deserialize(extraValue);
                        ChatMessage.ReactionSelection reactionSelection;
                        // The reply part is built only if at least one of the four reply columns
                        // is non-null. For example, a row with only reply_to_text set gives a
                        // ReactionSelection with a null id, that text, false and a null user.
                        if (cursor.isNull(replyToMessageIdIndex) && cursor.isNull(replyToTextIndex) && cursor.isNull(replyToIsDeletedIndex) && cursor.isNull(replyToUserIdIndex)) {
                            reactionSelection = null;
                        }
                        else {
                            String replyToMessageId;
                            if (cursor.isNull(replyToMessageIdIndex)) {
                                replyToMessageId = null;
                            }
                            else {
                                replyToMessageId = cursor.getString(replyToMessageIdIndex);
                            }
                            ChatMessage.MessageId id;
                            if (replyToMessageId != null) {
                                id = new ChatMessage.MessageId(replyToMessageId);
                            }
                            else {
                                id = null;
                            }
                            final String replyToText = cursor.isNull(replyToTextIndex) ? null : cursor.getString(replyToTextIndex);
                            // Stored as an integer, so any nonzero value reads as true. On
                            // Android's SQLite cursor a null column reads as 0, which gives false.
                            final boolean replyToIsDeleted = cursor.getInt(replyToIsDeletedIndex) != 0;
                            final String replyToUserId = cursor.isNull(replyToUserIdIndex) ? null : cursor.getString(replyToUserIdIndex);
                            reactionSelection = new ChatMessage.ReactionSelection(id, replyToText, replyToIsDeleted, replyToUserId);
                        }
                        draftMessage = new DraftMessage(chatId, date, text, extra, reactionSelection);
                    }
                    final ArrayList<UserWithContact> users = usersByChatId.getOrDefault(cursor.getString(chatIdIndex), null);
                    final ArrayList list = users == null ? new ArrayList<UserWithContact>() : users;
                    messageBatch = draftMessage;
                }
                else {
                    messageBatch = null;
                }
                // Marked successful before returning, so the finally blocks close the cursor and
                // then commit.
                db.setTransactionSuccessful();
                return messageBatch;
            }
            finally {
                cursor.close();
            }
        }
        finally {
            db.endTransaction();
        }
    }
}
