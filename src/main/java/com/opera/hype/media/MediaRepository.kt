package com.opera.hype.media

import android.os.CancellationSignal
import com.opera.hype.HypeDatabase
import com.opera.hype.message.MessageIds
import java.util.Locale
import java.util.concurrent.Callable
import unnamed.AddMediaToStickerSetTransaction
import unnamed.ArrayMap2
import androidx.room.util.CursorUtil as CursorUtils
import unnamed.Database
import unnamed.DeleteMediaCall
import unnamed.DeleteStickerSetMediaCall
import unnamed.InsertMediaCall
import unnamed.InsertMediaIfAbsentCall
import unnamed.InsertStickerSetMediaCall
import unnamed.MediaCleanupStatement
import unnamed.MediaSetInsertAdapter
import unnamed.MediaTypeStatementPool
import unnamed.MediaUpdateStatementPool
import unnamed.QueryExecutor
import unnamed.QueryFlow
import unnamed.QueryUtils
import unnamed.RemoveMediaFromStickerSetTransaction
import unnamed.SaveMediaTransaction
import unnamed.SignalUtils
import unnamed.SqlBuilder
import androidx.room.RoomSQLiteQuery as SqlQuery
import unnamed.StickerMedia
import unnamed.StickerSet
import unnamed.StickerSetIdsQuery
import unnamed.StickerSetInsertAdapter
import unnamed.StickerSetMedia
import unnamed.StickerSetMediaDeleter
import unnamed.StickerSetMediaInsertAdapter
import unnamed.StickerSetUpdateAdapter
import unnamed.StickerSetWithStickers
import unnamed.StickerSetsQuery
import unnamed.StringBuilders
import unnamed.TransactionRunner
import unnamed.UpdateMediaCall
import unnamed.UpdateStickerSetCall

/**
 * Data access for medias, sticker sets and the sticker_set_medias junction; every statement runs
 * against `database` through QueryExecutor or TransactionRunner.
 */
class MediaRepository(database: HypeDatabase) : MediaDao() {

    /**
     * Filled on first use by requireMediaDataAdapter and reused after that.
     */
    var mediaDataAdapter: MediaData.MediaDataAdapter? = null

    val database: Database = database

    val stickerSetMediaInsertAdapter = StickerSetMediaInsertAdapter(database, 1)

    val setInsertAdapter = StickerSetInsertAdapter(database, 1)

    val mediaInsertAdapter = MediaInsertAdapter(this, database)

    val mediaInsertIgnoreAdapter = MediaInsertIgnoreAdapter(this, database)

    val stickerSetMediaDeleter = StickerSetMediaDeleter(database, 0)

    val mediaSetInsertAdapter = MediaSetInsertAdapter(database, 0)

    val stickerSetUpdateAdapter = StickerSetUpdateAdapter(database, 0)

    val mediaUpdateAdapter = MediaUpdateAdapter(this, database)

    init {
        // Created but not kept
        MediaCleanupStatement(database)
    }

    val mediaTypeStatementPool = MediaTypeStatementPool(database)

    val mediaUpdateStatementPool = MediaUpdateStatementPool(database)

    /**
     * Adds the medias of each set id key to that key's list, so the caller must put a list for
     * every key first. Rows whose set_id has no entry are dropped. An empty map returns without
     * querying.
     */
    fun fetchStickerSetMedias(map: ArrayMap2<String, ArrayList<StickerMedia>>) {
        val keySet = map.keys
        if (keySet.isEmpty()) {
            return
        }
        // Keys are queried in batches of at most 999
        if (map.size > 999) {
            // For example, 2,500 keys run as batches of 999, 999 and 502. Each batch holds the
            // caller's own list objects, so results still land in `map`.
            var batch = ArrayMap2<String, ArrayList<StickerMedia>>(999)
            val size = map.size
            var index = 0
            var batchSize = 0
            while (index < size) {
                batch.put(map.keyAt(index), map.valueAt(index))
                index++
                if (++batchSize == 999) {
                    fetchStickerSetMedias(batch)
                    batch = ArrayMap2(999)
                    batchSize = 0
                }
            }
            // Flushes the final partial batch, which the loop above never reaches.
            if (batchSize > 0) {
                fetchStickerSetMedias(batch)
            }
            return
        }
        // The column order fixes the cursor indexes read below: 0 id, 1 type, 2 data, 3
        // external_id, 4 set_id.
        val builder = StringBuilders.newBuilder("SELECT `medias`.`id` AS `id`,`medias`.`type` AS `type`,`medias`.`data` AS `data`,`medias`.`external_id` AS `external_id`,_junction.`set_id` FROM `sticker_set_medias` AS _junction INNER JOIN `medias` ON (_junction.`media_id` = `medias`.`id`) WHERE _junction.`set_id` IN (")
        val inputSize = keySet.size
        // Adds one "?" per key. inputSize must equal the number of arguments bound in the loop
        // below.
        SqlBuilder.appendPlaceholders(inputSize, builder)
        val sql = builder.append(")").toString()
        val query = SqlQuery.acquire(inputSize, sql)
        var argIndex = 1
        // Arguments are 1-based and follow the key set's iteration order.
        for (key in keySet) {
            if (key == null) {
                query.bindNull(argIndex)
            } else {
                query.bindString(argIndex, key)
            }
            argIndex++
        }
        val cursor = QueryUtils.query(database, query, false)
        try {
            while (cursor.moveToNext()) {
                val setId = cursor.getString(4)
                var media: MediaRecord? = null
                val medias = map[setId]
                if (medias != null) {
                    // A row with all four media columns null still adds an entry,
                    // StickerMedia(null), so the list keeps one item per junction row.
                    if (!cursor.isNull(0) || !cursor.isNull(1) || !cursor.isNull(2) || !cursor.isNull(3)) {
                        val id = cursor.getLong(0)
                        val typeName = if (cursor.isNull(1)) null else cursor.getString(1)
                        val type = if (typeName != null) {
                            // Lowercasing with Locale.ENGLISH keeps the result independent of the
                            // device locale; "IMAGE" becomes "image" even under a Turkish locale.
                            MediaType(typeName.lowercase(Locale.ENGLISH))
                        } else {
                            null
                        }
                        val dataJson = if (cursor.isNull(2)) null else cursor.getString(2)
                        val data = requireMediaDataAdapter().fromJson(dataJson)
                        media = MediaRecord(id, type, data)
                        media.externalId = if (cursor.isNull(3)) null else cursor.getString(3)
                    }
                    medias.add(StickerMedia(media))
                }
            }
        } finally {
            // Closes the cursor even if parsing a row throws.
            cursor.close()
        }
    }

    /**
     * Synchronized so concurrent callers do the type converter lookup once and share the same
     * adapter.
     */
    @Synchronized
    fun requireMediaDataAdapter(): MediaData.MediaDataAdapter {
        if (mediaDataAdapter == null) {
            mediaDataAdapter = database.getTypeConverter(MediaData.MediaDataAdapter::class.java)
        }
        return mediaDataAdapter!!
    }

    /**
     * Returns the ids of every sticker set that contains the media, or an empty list if there are
     * none.
     */
    suspend fun getStickerSetIds(mediaId: Long): List<String> {
        val query = SqlQuery.acquire(1, "\n        SELECT set_id\n          FROM sticker_set_medias\n         WHERE media_id = ?\n    ")
        val signal = SignalUtils.bindLongWithSignal(query, 1, mediaId)
        return QueryExecutor.executeCancellable(database, false, signal, StickerSetIdsQuery(this, query))
    }

    override suspend fun updateStickerSet(stickerSet: StickerSet) {
        QueryExecutor.execute(database, UpdateStickerSetCall(this, stickerSet))
    }

    /**
     * The flow re-queries when any of the three tables changes, because all of them feed
     * StickerSetWithStickers. Private sets come first, then sets ordered by title.
     */
    override fun getStickerSets(): QueryFlow<List<StickerSetWithStickers>> {
        val query = SqlQuery.acquire(0, "SELECT * FROM sticker_sets ORDER BY is_private DESC, title ASC")
        val tables = arrayOf("sticker_set_medias", "medias", "sticker_sets")
        return QueryExecutor.createFlow(database, true, tables, StickerSetsQuery(this, query))
    }

    override suspend fun saveStickerSet(stickerSet: StickerSetWithStickers) {
        // The base implementation's writes commit or roll back together.
        TransactionRunner.withTransaction(database) {
            super.saveStickerSet(stickerSet)
        }
    }

    override suspend fun insertStickerSet(stickerSet: StickerSet): Long {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        return QueryExecutor.execute(database, Callable {
            database.beginTransaction()
            try {
                val id = setInsertAdapter.insertAndReturnId(stickerSet)
                database.setTransactionSuccessful()
                id
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * All medias go in one transaction, so one failing insert keeps none of them.
     */
    override suspend fun insertStickerSetMedias(medias: List<StickerSetMedia>) {
        QueryExecutor.execute(database, Callable {
            database.beginTransaction()
            try {
                stickerSetMediaInsertAdapter.insert(medias)
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun insertStickerSetMedia(media: StickerSetMedia) {
        QueryExecutor.execute(database, InsertStickerSetMediaCall(this, media))
    }

    override suspend fun insertMedia(media: MediaRecord): Long {
        return QueryExecutor.execute(database, InsertMediaCall(this, media))
    }

    /**
     * Returns the set's medias that no message_medias row refers to. A null setId binds NULL, and
     * "= NULL" never matches, so the result is empty.
     */
    override suspend fun getStickerSetMediasNotInMessages(setId: String?): List<StickerMedia> {
        val query = SqlQuery.acquire(
            1,
            "\n        SELECT m.*\n          FROM medias m\n    INNER JOIN sticker_set_medias ssm\n            ON ssm.media_id = m.id\n               AND ssm.set_id = ?\n               AND NOT EXISTS (SELECT 1 FROM message_medias ms WHERE ms.media_id = m.id)\n    "
        )
        if (setId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, setId)
        }
        val signal = CancellationSignal()
        return QueryExecutor.executeCancellable(database, false, signal, MediaListQuery(this, query))
    }

    override suspend fun deleteStickerSetMedia(media: StickerSetMedia) {
        QueryExecutor.execute(database, DeleteStickerSetMediaCall(this, media))
    }

    override suspend fun saveMedia(media: MediaRecord, replace: Boolean): MediaRecord {
        return TransactionRunner.withTransaction(database, SaveMediaTransaction(this, media, replace))
    }

    override fun replaceMessageId(oldId: MessageIds.MessageId?, newId: MessageIds.MessageId?) {
        // This call blocks, so it must not run inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val pool = mediaUpdateStatementPool
        val statement = pool.acquire()
        val newValue = newId?.value
        // Parameter 1 is the new id and parameter 2 the old one; a null id or value binds NULL.
        if (newValue == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, newValue)
        }
        val oldValue = oldId?.value
        if (oldValue == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, oldValue)
        }
        database.beginTransaction()
        try {
            statement.execute()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // Returns the pooled statement even when execute throws.
            pool.release(statement)
        }
    }

    /**
     * Returns null when no row has this id.
     */
    override suspend fun getMedia(id: Long): MediaRecord? {
        val query = SqlQuery.acquire(1, "SELECT * FROM medias WHERE id = ?")
        val signal = SignalUtils.bindLongWithSignal(query, 1, id)
        return QueryExecutor.executeCancellable(database, false, signal, Callable<MediaRecord?> {
            val cursor = QueryUtils.query(database, query, false)
            var result: MediaRecord? = null
            try {
                // Fails at once if SELECT * no longer yields one of these columns.
                val idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id")
                val typeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "type")
                val dataIndex = CursorUtils.getColumnIndexOrThrow(cursor, "data")
                val externalIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "external_id")
                if (cursor.moveToFirst()) {
                    val mediaId = cursor.getLong(idIndex)
                    val typeName = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                    val type = if (typeName != null) {
                        MediaType(typeName.lowercase(Locale.ENGLISH))
                    } else {
                        null
                    }
                    val dataJson = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                    val data = requireMediaDataAdapter().fromJson(dataJson)
                    val media = MediaRecord(mediaId, type, data)
                    media.externalId = if (cursor.isNull(externalIdIndex)) null else cursor.getString(externalIdIndex)
                    result = media
                }
            } finally {
                cursor.close()
                // The query is released here, so it must not be run again.
                query.release()
            }
            result
        })
    }

    override suspend fun getMediaByExternalId(externalId: String, type: MediaType): MediaRecord? {
        val query = SqlQuery.acquire(2, "SELECT * FROM medias WHERE external_id = ? AND type = ?")
        query.bindString(1, externalId)
        val typeValue = type.asString
        // A null type string binds NULL, which never matches "type = ?", so the result is null.
        if (typeValue == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, typeValue)
        }
        val signal = CancellationSignal()
        return QueryExecutor.executeCancellable(database, false, signal, MediaSingleQuery(this, query))
    }

    override suspend fun insertMediaIfAbsent(media: MediaRecord): Long {
        return QueryExecutor.execute(database, InsertMediaIfAbsentCall(this, media))
    }

    override suspend fun updateMedia(media: MediaRecord) {
        QueryExecutor.execute(database, UpdateMediaCall(this, media))
    }

    /**
     * Returns the number of rows changed; see MediaTypeUpdater.
     */
    override suspend fun updateMediaData(type: MediaType, externalId: String?, data: MediaData): Int? {
        return QueryExecutor.execute(database, MediaTypeUpdater(this, data, type, externalId))
    }

    override suspend fun addMediaToStickerSet(mediaId: Long, setId: String) {
        TransactionRunner.withTransaction(database, AddMediaToStickerSetTransaction(this, mediaId, setId, 1))
    }

    override suspend fun removeMediaFromStickerSet(mediaId: Long, setId: String) {
        TransactionRunner.withTransaction(database, RemoveMediaFromStickerSetTransaction(this, mediaId, setId))
    }

    override suspend fun deleteMedia(media: MediaRecord) {
        QueryExecutor.execute(database, DeleteMediaCall(this, media))
    }
}
