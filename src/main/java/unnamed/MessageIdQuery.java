/*
 * Callable that runs a prepared Room query on the chat DAO's database and turns the first column
 * of each row into a ChatMessage.MessageId. A null column value becomes a null entry, so the list
 * holds one element per row. The finally block closes the cursor and releases the query whether
 * mapping succeeds or throws.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.opera.hype.chat.ChatDaoImpl;
import com.opera.hype.message.ChatMessage;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MessageIdQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final ChatDaoImpl chat;

    public MessageIdQuery(ChatDaoImpl chatDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.chat = chatDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        ChatDaoImpl chatDao = this.chat;
        Cursor cursor = DBUtil.query(chatDao.database, this.query, false);
        ChatMessage.MessageId messageId;
        try {
            // Sized to the row count so the list does not grow while rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String value;
                if (cursor.isNull(0)) {
                    value = null;
                } else {
                    value = cursor.getString(0);
                }
                if (value == null) {
                    messageId = null;
                } else {
                    messageId = new ChatMessage.MessageId(value);
                }
                arrayList.add(messageId);
            }
            return arrayList;
        } finally {
            cursor.close();
            // Releasing returns the query to Room, so call should run only once per instance.
            this.query.release();
        }
    }
}
