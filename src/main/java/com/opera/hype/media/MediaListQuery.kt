/*
 * Runs a prepared medias query once and turns every row into a StickerMedia that wraps a decoded
 * MediaRecord. getStickersByPack passes in a bound statement, and CoroutinesRoom.execute calls it.
 * Columns are found by name, so the query must select id, type, data and external_id.
 */
package com.opera.hype.media

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Callable
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import unnamed.StickerMedia

class MediaListQuery(
    val repository: MediaRepository, val roomStatement: RoomSQLiteQuery
) : Callable<List<StickerMedia>> {

    override fun call(): List<StickerMedia> {
        val model = query(repository.database, roomStatement, false)
        val list: ArrayList<StickerMedia>
        try {
            val id = getColumnIndexOrThrow(model, "id")
            val name = getColumnIndexOrThrow(model, "type")
            val data = getColumnIndexOrThrow(model, "data")
            val externalId = getColumnIndexOrThrow(model, "external_id")
            list = ArrayList(model.count)
            while (model.moveToNext()) {
                // Each row yields exactly one item. A row whose four columns are all NULL fails
                // with an IllegalStateException ("Expected NON-NULL media") rather than being
                // skipped, and a NULL type alone fails with "Expected NON-NULL type".
                list.add(
                    StickerMedia(
                        if (
                            !model.isNull(id)
                            || !model.isNull(name)
                            || !model.isNull(data)
                            || !model.isNull(externalId)
                        ) {
                            val typeName = if (model.isNull(name)) null else model.getString(name)
                            MediaRecord(
                                model.getLong(id),
                                if (typeName != null) {
                                    // Locale.ENGLISH keeps the lowercasing independent of the
                                    // device locale, so "GIF" becomes "gif" even when the default
                                    // locale is Turkish.
                                    MediaType(typeName.lowercase(Locale.ENGLISH))
                                } else {
                                    error("Expected NON-NULL type")
                                },
                                repository.requireMediaDataAdapter().fromJson(
                                    if (model.isNull(data)) null
                                    else model.getString(data)
                                )
                            ).also {
                                it.externalId = if (model.isNull(externalId)) null
                                else model.getString(externalId)
                            }
                        } else {
                            error("Expected NON-NULL media")
                        })
                )
            }
        } finally {
            // Closing the cursor and releasing the statement in finally returns the statement to
            // Room's pool after one call, so this Callable is good for a single run.
            model.close()
            roomStatement.release()
        }
        return list
    }
}
