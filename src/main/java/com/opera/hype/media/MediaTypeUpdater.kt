/*
 * A Callable that binds serialized media data, the type and the external id to a statement from
 * the repository's pool, then runs it in a transaction. upsertMedia passes it to
 * CoroutinesRoom.execute.
 */
package com.opera.hype.media

import java.util.concurrent.Callable

class MediaTypeUpdater(
    val repository: MediaRepository,
    val mediaData: MediaData,
    val mediaType: MediaType,
    val externalId: String?
) : Callable<Int?> {

    override fun call(): Int? {
        val pool = repository.mediaTypeStatementPool
        val bb = pool.acquire()
        val dataAdapter = repository.requireMediaDataAdapter().jsonAdapter.toJson(mediaData)
        if (dataAdapter == null) bb.bindNull(1) else bb.bindString(1, dataAdapter)
        val asString = mediaType.asString
        if (asString == null) bb.bindNull(2) else bb.bindString(2, asString)
        if (externalId == null) bb.bindNull(3) else bb.bindString(3, externalId)
        val database = repository.database
        database.beginTransaction()
        return try {
            // The result is the count of changed rows. The finally block ends the transaction and
            // releases the statement even when this throws.
            val transaction = bb.executeUpdateDelete()
            database.setTransactionSuccessful()
            transaction
        } finally {
            database.endTransaction()
            pool.release(bb)
        }
    }
}
