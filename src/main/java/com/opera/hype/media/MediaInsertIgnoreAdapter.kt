/*
 * Binds a MediaRecord exactly as MediaInsertAdapter does, but with INSERT OR IGNORE, so a row that
 * clashes with an existing one is skipped instead of raising an error. getPosition runs it.
 */
package com.opera.hype.media

import com.opera.hype.HypeDatabase
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class MediaInsertIgnoreAdapter(
    val repository: MediaRepository,
    database: HypeDatabase
) : EntityInsertionAdapter<Any>(database) {

    public override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `medias` (`id`,`type`,`data`,`external_id`) VALUES (nullif(?, 0),?,?,?)"
    }

    public override fun bind(bb: SupportSQLiteStatement, v: Any) {
        val media = v as MediaRecord
        // An id of 0 becomes NULL through nullif and gets a new row id. The type, data JSON and
        // external id fill slots 2 to 4, and each null binds as SQL NULL.
        bb.bindLong(1, media.id)
        val twoType = media.type.asString
        if (twoType == null) bb.bindNull(2) else bb.bindString(2, twoType)
        val data = media.data
        val to = repository.requireMediaDataAdapter()
        val serialized = to.jsonAdapter.toJson(data)
        if (serialized == null) bb.bindNull(3) else bb.bindString(3, serialized)
        val externalId = media.externalId
        if (externalId == null) bb.bindNull(4) else bb.bindString(4, externalId)
    }
}
