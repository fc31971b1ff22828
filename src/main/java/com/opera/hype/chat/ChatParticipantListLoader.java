/*
 * Turns every row of a prepared Room query into a ChatInfo.ChatMember, pairing a nullable member
 * id from column 0 with Flags built from the int in column 1. The returned list is never null; a
 * query with no rows yields an empty list.
 */
package com.opera.hype.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.Flags;
import androidx.room.RoomSQLiteQuery;

public final class ChatParticipantListLoader implements Callable {
    public final ChatDaoImpl database;
    public final RoomSQLiteQuery statement;

    public ChatParticipantListLoader(ChatDaoImpl database, RoomSQLiteQuery statement) {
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
        ArrayList arrayList;
        try {
            // The list is pre-sized to the row count, so adding each row never grows the backing
            // array.
            arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String memberId;
                if (query.isNull(0)) {
                    memberId = null;
                } else {
                    memberId = query.getString(0);
                }
                // The raw int is wrapped as it is: 5 becomes new Flags(5), and no bits are decoded
                // here.
                int notifications = query.getInt(1);
                dao.flagsConverter.getClass();
                arrayList.add(new ChatInfo.ChatMember(memberId, new Flags(notifications)));
            }
        } finally {
            query.close();
        }
        return arrayList;
    }
}
