/*
 * Runs a Room query on the DAO's database and turns each row into a ChatIdEntry built from a
 * nullable string in column 0 and an int flags value in column 1. The cursor is closed even if
 * mapping fails, and finalize releases the query.
 */
package com.opera.hype.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.Flags;
import androidx.room.RoomSQLiteQuery;

public final class ChatIdListLoader
  implements Callable
{
  public final ChatDaoImpl chatDao;
  public final RoomSQLiteQuery query;
  
  public ChatIdListLoader(ChatDaoImpl chatDao, RoomSQLiteQuery paramSqlQuery) {
    this.chatDao = chatDao;
    query = paramSqlQuery;
  }
  
  @Override
  public final Object call()
  {
    ChatDaoImpl dao = chatDao;
    Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false);
    ArrayList entries;
    try
    {
      entries = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        String id = cursor.isNull(0) ? null : cursor.getString(0);
        int flagsValue = cursor.getInt(1);
        // The getClass() result is discarded; the call only throws if the converter field is null,
        // and Flags is built directly from the raw int.
        dao.flagsConverter.getClass();
        ChatInfo.ChatIdEntry entry = new ChatInfo.ChatIdEntry(id, new Flags(flagsValue));
        entries.add(entry);
      }
    }
    finally
    {
      cursor.close();
    }
    return entries;
  }
  
  @Override
  public final void finalize()
  {
    this.query.release();
  }
}
