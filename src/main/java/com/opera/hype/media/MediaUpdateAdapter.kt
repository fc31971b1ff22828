/*
 * Rewrites a medias row from a MediaRecord using UPDATE OR ABORT, matching the row by id.
 * countNewerUpdates runs it and gets back the changed-row count.
 */
package com.opera.hype.media

import com.opera.hype.HypeDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class MediaUpdateAdapter(val repository: MediaRepository, database: HypeDatabase) :
    EntityDeletionOrUpdateAdapter<Any>(database) {

    public override fun bind(bb: SupportSQLiteStatement, body: Any) {
        val media = body as MediaRecord
        bb.bindLong(1, media.id)
        val twoTyp = media.type.asString
        if (twoTyp == null) bb.bindNull(2) else bb.bindString(2, twoTyp)
        val data = media.data
        val to = repository.requireMediaDataAdapter()
        val serialized = to.jsonAdapter.toJson(data)
        if (serialized == null) bb.bindNull(3) else bb.bindString(3, serialized)
        val externalId = media.externalId
        if (externalId == null) bb.bindNull(4) else bb.bindString(4, externalId)
        // The id fills both SET id and WHERE id, so the row keeps its id. For id 7, only the row
        // with id 7 changes.
        bb.bindLong(5, media.id)
    }

    public override fun createQuery(): String {
        return "UPDATE OR ABORT `medias` SET `id` = ?,`type` = ?,`data` = ?,`external_id` = ? WHERE `id` = ?"
    }
}
