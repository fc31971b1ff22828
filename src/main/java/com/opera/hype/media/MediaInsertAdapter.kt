/*
 * Inserts a MediaRecord into medias with INSERT OR ABORT, turning its type and data into text.
 * insertMedia runs it and gets back the row id.
 */
package com.opera.hype.media

import com.opera.hype.HypeDatabase
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class MediaInsertAdapter(val repository: MediaRepository, database: HypeDatabase) :
    EntityInsertionAdapter<Any>(database) {

    public override fun bind(bb: SupportSQLiteStatement, body: Any) {
        val media = body as MediaRecord
        // Because of nullif, an id of 0 binds as NULL and SQLite assigns a fresh row id. Any other
        // id, such as 42, is stored as given, and a clash aborts the insert.
        bb.bindLong(1, media.id)
        val twoTyp = media.type.asString
        if (twoTyp == null) bb.bindNull(2) else bb.bindString(2, twoTyp)
        val data = media.data
        val to = repository.requireMediaDataAdapter()
        val serialized = to.jsonAdapter.toJson(data)
        if (serialized == null) bb.bindNull(3) else bb.bindString(3, serialized)
        val externalId = media.externalId
        if (externalId == null) bb.bindNull(4) else bb.bindString(4, externalId)
    }

    public override fun createQuery(): String {
        return "INSERT OR ABORT INTO `medias` (`id`,`type`,`data`,`external_id`) VALUES (nullif(?, 0),?,?,?)"
    }
}
