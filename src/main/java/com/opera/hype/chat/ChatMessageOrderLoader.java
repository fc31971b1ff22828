/*
 * Runs one prepared Room query and maps the first column of the first row to a ChatInfo.ChatOrder
 * by ordinal. It returns null when the query yields no rows.
 */
package com.opera.hype.chat;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class ChatMessageOrderLoader implements Callable {
    public final ChatDaoImpl database;
    public final RoomSQLiteQuery statement;

    public ChatMessageOrderLoader(ChatDaoImpl database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RoomSQLiteQuery statement = this.statement;
        ChatInfo.ChatOrder chatOrder;
        Cursor query = androidx.room.util.DBUtil.query(this.database.database, statement, false);
        try {
            if (query.moveToFirst()) {
                // The stored int is an enum ordinal: 1 maps to the second ChatOrder constant, and
                // a value outside the range throws ArrayIndexOutOfBoundsException.
                chatOrder = ChatInfo.ChatOrder.values()[query.getInt(0)];
            } else {
                chatOrder = null;
            }
        } finally {
            query.close();
            // The statement is released here, right after the single query, together with the
            // cursor.
            statement.release();
        }
        return chatOrder;
    }
}
