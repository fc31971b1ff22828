/*
 * Reads a chat's ChatInfo.ChatInputAccessMode from a prepared Room query; the first column of the
 * first row is an ordinal, and an empty result gives null. The statement is kept across repeated
 * call() runs and released only in finalize.
 */
package com.opera.hype.chat;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class ChatModeLoader implements Callable {
    public final ChatDaoImpl database;
    public final RoomSQLiteQuery statement;

    public ChatModeLoader(ChatDaoImpl database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() {
        ChatDaoImpl dao = this.database;
        Cursor query = androidx.room.util.DBUtil.query(dao.database, this.statement, false);
        ChatInfo.ChatInputAccessMode values;
        try {
            if (query.moveToFirst()) {
                int mode = query.getInt(0);
                // Calling getClass() on the converter throws NullPointerException if it is null;
                // the conversion itself is done inline by ordinal.
                dao.modeConverter.getClass();
                values = ChatInfo.ChatInputAccessMode.values()[mode];
            } else {
                values = null;
            }
        } finally {
            query.close();
        }
        return values;
    }
}
