/*
 * Maps the first row of a prepared Room query to a ChatInfo.PostInfo. Column 0 is the chat id, and
 * columns 1 and 2 feed an optional ChatMessage.MessageLocator. No row yields null, and the
 * statement is released only in finalize.
 */
package com.opera.hype.chat;

import android.database.Cursor;

import java.util.concurrent.Callable;

import com.opera.hype.message.ChatMessage;

import androidx.room.RoomSQLiteQuery;

public final class ChatPostInfoLoader implements Callable {
    public final ChatDaoImpl database;
    public final RoomSQLiteQuery statement;

    public ChatPostInfoLoader(ChatDaoImpl database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() {
        Cursor query = androidx.room.util.DBUtil.query(this.database.database, this.statement, false);
        ChatInfo.PostInfo postInfo;
        try {
            if (query.moveToFirst()) {
                ChatMessage.MessageLocator messageLocator;
                String chatId = query.isNull(0) ? null : query.getString(0);
                // The locator is dropped only when both of its columns are null. For example,
                // ("c", null, "p") still gives a locator with a null MessageId and "p" as its
                // second value.
                if (query.isNull(1) && query.isNull(2)) {
                    messageLocator = null;
                } else {
                    String postId;
                    if (query.isNull(1)) {
                        postId = null;
                    } else {
                        postId = query.getString(1);
                    }
                    // A null post id leaves the MessageId null instead of wrapping null.
                    ChatMessage.MessageId messageId = postId != null ? new ChatMessage.MessageId(postId) : null;
                    messageLocator = new ChatMessage.MessageLocator(messageId, query.isNull(2) ? null : query.getString(2));
                }
                postInfo = new ChatInfo.PostInfo(chatId, messageLocator);
            } else {
                postInfo = null;
            }
        } finally {
            query.close();
        }
        return postInfo;
    }
}
