/*
 * Runs a bound medias query once and decodes only its first row into a MediaRecord, returning null
 * when there are no rows. loadMedia passes in the statement. Columns are found by name, the type
 * text is lowercased with Locale.ENGLISH, and the data JSON is decoded by the repository's cached
 * converter.
 */
package com.opera.hype.media

import java.util.Locale
import java.util.concurrent.Callable
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery

class MediaSingleQuery(
    val repository: MediaRepository,
    val roomStatement: RoomSQLiteQuery
) : Callable<MediaRecord?> {

    override fun call(): MediaRecord? {
        val model = query(repository.database, roomStatement, false)
        try {
            val id = getColumnIndexOrThrow(model, "id")
            val type = getColumnIndexOrThrow(model, "type")
            val data = getColumnIndexOrThrow(model, "data")
            val externalId = getColumnIndexOrThrow(model, "external_id")
            // Any rows after the first are not read. A row with a NULL type throws
            // IllegalStateException rather than returning null.
            return if (model.moveToFirst()) {
                val typeName = if (model.isNull(type)) null else model.getString(type)
                MediaRecord(
                    model.getLong(id),
                    if (typeName != null) {
                        MediaType(typeName.lowercase(Locale.ENGLISH))
                    } else {
                        error("Expected NON-NULL type")
                    },
                    repository.requireMediaDataAdapter().fromJson(
                        if (model.isNull(data)) {
                            null
                        } else {
                            model.getString(data)
                        }
                    )
                ).also {
                   it.externalId = if (model.isNull(externalId)) {
                       null
                    } else {
                       model.getString(externalId)
                   }
                }
            } else {
                null
            }
        } finally {
            model.close()
            // The statement goes back to Room's pool here, so each instance can run only once.
            roomStatement.release()
        }
    }
}
