/*
 * Runs one write through the DAO's shared prepared statement inside a transaction and returns the
 * number of rows changed. It binds a media access mode, the optional session id and an encryption
 * state. The statement is released in finally, so it goes back to the DAO even when the update
 * throws.
 */
package com.opera.hype.chat

import java.util.concurrent.Callable

class MediaStateInsertTask(
    private val database: ChatDao2,
    private val sessionId: String?
) : Callable<Int?> {

    private val mediaType = ChatInput.AccessMode.NO_USER_MEDIA
    private val encryptionState = ChatInput.AccessMode.ESTABLISHING_ENCRYPTION

    override fun call(): Int? = database.run {
        val stmt = sharedStatement.acquire()
        with(stmt) {
            bindLong(1, modeConverter.fromChatMediaAccessMode(mediaType).toLong())
            if (sessionId != null) {
                bindString(2, sessionId)
            } else {
                bindNull(2)
            }
            // The ordinal is stored, so reordering AccessMode constants changes what this value
            // means.
            bindLong(3, encryptionState.ordinal.toLong())
            db.beginTransaction()
            return@run try {
                // The transaction is marked successful only after the update returns. If the
                // update throws, endTransaction ends it unmarked and the write rolls back.
                executeUpdateDelete().also { db.setTransactionSuccessful() }
            } finally {
                db.endTransaction()
                sharedStatement.release(stmt)
            }
        }
    }
}
