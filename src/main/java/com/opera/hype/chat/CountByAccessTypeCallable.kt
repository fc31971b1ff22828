/*
 * Runs the DAO's shared update statement inside a transaction, with READ_ONLY and the chat id
 * bound, and returns the number of rows the statement changed.
 */
package com.opera.hype.chat

import java.util.concurrent.Callable

internal class CountByAccessTypeCallable(
    private val dao: ChatDaoImpl,
    private val chatId: String?
) : Callable<Int> {
    private val accessType: Chat.ChatInputAccessMode = Chat.ChatInputAccessMode.READ_ONLY

    override fun call(): Int {
        val _stmt = dao.accessModeStatement.acquire()
        var _argIndex = 1
        _stmt.bindLong(_argIndex, dao.converters.fromChatInputAccessMode(accessType).toLong())
        _argIndex = 2
        if (chatId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, chatId)
        }
        // The transaction commits only if executeUpdateDelete returns; the finally ends it and
        // hands the statement back to the DAO for reuse.
        dao.db.beginTransaction()
        try {
            val _result: Int = _stmt.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
            return _result
        } finally {
            dao.db.endTransaction()
            dao.accessModeStatement.release(_stmt)
        }
    }
}
