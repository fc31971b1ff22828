/*
 * Reads and writes medias, sticker_sets and the sticker_set_medias junction. Writes go through
 * Room adapter objects built once in the constructor. Reads build RoomSQLiteQuery statements and
 * decode rows into MediaRecord or StickerSetWithStickers. Every media encode or decode goes
 * through requireMediaDataAdapter, which looks up the database's MediaDataAdapter converter once
 * and caches it. getStickers returns a Flow that reruns readStickerSets whenever one of the three
 * tables changes. readStickerSets loads the sets first, then fills their medias with one batched
 * join through fetchStickerSetMedias.
 */
package com.opera.hype.media

import android.os.CancellationSignal
import com.opera.hype.HypeDatabase
import com.opera.hype.message.ChatMessage
import java.util.Locale
import java.util.concurrent.Callable
import androidx.room.CoroutinesRoom
import androidx.room.withTransaction
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import kotlinx.coroutines.flow.Flow
import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import unnamed.MediaCleanupStatement
import unnamed.MediaSetInsertAdapter
import unnamed.MediaTypeStatementPool
import unnamed.MediaUpdateStatementPool
import androidx.room.RoomSQLiteQuery
import unnamed.StickerMedia
import unnamed.PersistedSticker as StickerSet
import unnamed.StickerSetInsertAdapter
import unnamed.StickerEntry as StickerSetMedia
import unnamed.StickerSetMediaDeleter
import unnamed.StickerSetMediaInsertAdapter
import unnamed.StickerSetUpdateAdapter
import unnamed.StickerSetWithStickers

/**
 * Data access for medias, sticker sets and the sticker_set_medias junction; every statement runs
 * against `database` through CoroutinesRoom or TransactionRunner.
 */
class MediaRepository(database: HypeDatabase) : MediaDao() {

    /**
     * A cache filled by requireMediaDataAdapter. It stays null until the first media is encoded or
     * decoded.
     */
    var mediaDataAdapter: MediaData.MediaDataAdapter? = null

    val database: RoomDatabase = database

    val stickerSetMediaInsertAdapter = StickerSetMediaInsertAdapter(database)

    val setInsertAdapter = StickerSetInsertAdapter(database)

    /**
     * The media adapters receive this repository while it is still being built. They only read its
     * converter at bind time, which comes after construction has finished.
     */
    val mediaInsertAdapter = MediaInsertAdapter(this, database)

    val mediaInsertIgnoreAdapter = MediaInsertIgnoreAdapter(this, database)

    val stickerSetMediaDeleter = StickerSetMediaDeleter(database)

    val mediaSetInsertAdapter = MediaSetInsertAdapter(database)

    val stickerSetUpdateAdapter = StickerSetUpdateAdapter(database)

    val mediaUpdateAdapter = MediaUpdateAdapter(this, database)

    init {
        // Created but not kept
        MediaCleanupStatement(database)
    }

    val mediaTypeStatementPool = MediaTypeStatementPool(database)

    val mediaUpdateStatementPool = MediaUpdateStatementPool(database)

    /**
     * Fills the given map, keyed by set id, with the medias of each set. The lists must already
     * exist, because rows whose set id has no entry are dropped.
     */
    fun fetchStickerSetMedias(map: ArrayMap<String, ArrayList<StickerMedia>>) {
        val keySet = map.keys
        if (keySet.isEmpty()) {
            return
        }
        // Keys are queried in batches of at most 999
        if (map.size > 999) {
            var batch = ArrayMap<String, ArrayList<StickerMedia>>(999)
            val size = map.size
            var index = 0
            var batchSize = 0
            while (index < size) {
                // The batch holds the caller's own list objects, so rows fetched for a batch land
                // in the original map.
                batch.put(map.keyAt(index), map.valueAt(index))
                index++
                if (++batchSize == 999) {
                    fetchStickerSetMedias(batch)
                    batch = ArrayMap(999)
                    batchSize = 0
                }
            }
            if (batchSize > 0) {
                fetchStickerSetMedias(batch)
            }
            return
        }
        val builder = StringBuilder("SELECT `medias`.`id` AS `id`,`medias`.`type` AS `type`,`medias`.`data` AS `data`,`medias`.`external_id` AS `external_id`,_junction.`set_id` FROM `sticker_set_medias` AS _junction INNER JOIN `medias` ON (_junction.`media_id` = `medias`.`id`) WHERE _junction.`set_id` IN (")
        val inputSize = keySet.size
        // Adds one ? per key, giving "IN (?,?,?)" for 3 keys. Binding then walks keySet in the
        // same order, starting at index 1.
        appendPlaceholders(builder, inputSize)
        val sql = builder.append(")").toString()
        val query = RoomSQLiteQuery.acquire(sql, inputSize)
        var argIndex = 1
        for (key in keySet) {
            // ArrayMap allows a null key. It is bound as NULL, which an IN comparison never
            // matches.
            if (key == null) {
                query.bindNull(argIndex)
            } else {
                query.bindString(argIndex, key)
            }
            argIndex++
        }
        val cursor = query(database, query, false)
        try {
            while (cursor.moveToNext()) {
                // Column 4 is the junction's set_id. It is read by position because the SELECT
                // fixes the column order.
                val setId = cursor.getString(4)
                var media: MediaRecord? = null
                val medias = map[setId]
                if (medias != null) {
                    // The INNER JOIN gives every row its media, so the list keeps one item per
                    // junction row.
                    if (!cursor.isNull(0) || !cursor.isNull(1) || !cursor.isNull(2) || !cursor.isNull(3)) {
                        val id = cursor.getLong(0)
                        val typeName = if (cursor.isNull(1)) null else cursor.getString(1)
                        val type = if (typeName != null) {
                            MediaType(typeName.lowercase(Locale.ENGLISH))
                        } else {
                            error("Expected NON-NULL type")
                        }
                        val dataJson = if (cursor.isNull(2)) null else cursor.getString(2)
                        val data = requireMediaDataAdapter().fromJson(dataJson)
                        media = MediaRecord(id, type, data)
                        media.externalId = if (cursor.isNull(3)) null else cursor.getString(3)
                    }
                    medias.add(StickerMedia(media!!))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Synchronized so that concurrent query threads look the converter up once and share one
     * instance. The !! throws if the database yields no converter.
     */
    @Synchronized
    fun requireMediaDataAdapter(): MediaData.MediaDataAdapter {
        if (mediaDataAdapter == null) {
            mediaDataAdapter = database.getTypeConverter(MediaData.MediaDataAdapter::class.java)
        }
        return mediaDataAdapter!!
    }

    /**
     * Returns the id of every set holding the media, one per junction row. The list is empty when
     * the media is in no set.
     */
    suspend fun getStickerSetIds(mediaId: Long): List<String> {
        val query = RoomSQLiteQuery.acquire("\n        SELECT set_id\n          FROM sticker_set_medias\n         WHERE media_id = ?\n    ", 1)
        val signal = CancellationSignal().also { query.bindLong(1, mediaId) }
        return CoroutinesRoom.execute(database, false, signal, Callable {
            // The list is sized from the row count, and each slot advances the cursor once, so row
            // i fills slot i.
            query(database, query, false).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }.also { query.release() }
        })
    }

    /**
     * The true flag makes execute run the set update adapter inside a transaction.
     */
    override suspend fun update(stickerSet: StickerSet) {
        CoroutinesRoom.execute(database, true, Callable { stickerSetUpdateAdapter.handle(stickerSet) })
    }

    override fun getStickers(): Flow<List<StickerSetWithStickers>> {
        // The statement is not released here, because the flow reruns the same Callable, and so
        // the same query, each time a watched table changes.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sticker_sets ORDER BY is_private DESC, title ASC", 0)
        val tables = arrayOf("sticker_set_medias", "medias", "sticker_sets")
        return CoroutinesRoom.createFlow(database, true, tables, Callable { readStickerSets(query) })
    }

    override suspend fun upsert(stickerSet: StickerSetWithStickers) {
        // Whatever super.upsert writes commits or rolls back as one unit.
        database.withTransaction {
            super.upsert(stickerSet)
        }
    }

    /**
     * Inserts the set inside a transaction and returns the row id that insertAndReturnId reports.
     */
    override suspend fun insertIgnore(stickerSet: StickerSet): Long {
        return CoroutinesRoom.execute(database, true, Callable {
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
     * Inserts every junction row in one transaction. If any insert throws,
     * setTransactionSuccessful is skipped and none of the rows are kept.
     */
    override suspend fun insertAll(medias: List<StickerSetMedia>) {
        CoroutinesRoom.execute(database, true, Callable {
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

    override suspend fun insertSticker(media: StickerSetMedia): Long {
        // In a transaction, as Room's insert calls are: its end tells the sticker flows of the new row.
        return CoroutinesRoom.execute(database, true, Callable { database.runInTransaction(Callable { mediaSetInsertAdapter.insertAndReturnId(media) }) })
    }

    /**
     * Runs MediaInsertAdapter. For a record with id 0, the result is the new row id, while the
     * record itself still holds 0.
     */
    override suspend fun insertMedia(media: MediaRecord): Long {
        return CoroutinesRoom.execute(database, true, Callable { mediaInsertAdapter.insertAndReturnId(media) })
    }

    /**
     * Returns the set's medias that no message_medias row refers to.
     */
    override suspend fun getStickersByPack(setId: String): List<StickerMedia> {
        val query = RoomSQLiteQuery.acquire(
            "\n        SELECT m.*\n          FROM medias m\n    INNER JOIN sticker_set_medias ssm\n            ON ssm.media_id = m.id\n               AND ssm.set_id = ?\n               AND NOT EXISTS (SELECT 1 FROM message_medias ms WHERE ms.media_id = m.id)\n    ",
            1
        )
        query.bindString(1, setId)
        val signal = CancellationSignal()
        // MediaListQuery closes the cursor and releases this statement when it finishes.
        return CoroutinesRoom.execute(database, false, signal, MediaListQuery(this, query))
    }

    override suspend fun deleteStickerSetMedia(media: StickerSetMedia) {
        CoroutinesRoom.execute(database, true, Callable { stickerSetMediaDeleter.handle(media) })
    }

    /**
     * All the statements run by the base saveMedia commit or roll back together.
     */
    override suspend fun saveMedia(media: MediaRecord, replace: Boolean): MediaRecord {
        return database.withTransaction { super.saveMedia(media, replace) }
    }

    /**
     * Binds the new message id to slot 1 and the old one to slot 2, using NULL where a message has
     * no id. It then runs the pooled statement in its own transaction.
     */
    override fun update(old: ChatMessage, new: ChatMessage) {
        val oldId = old.id
        val newId = new.id
        // This method blocks, and Room's check rejects a call made from inside a suspending
        // withTransaction block.
        database.assertNotSuspendingTransaction()
        val pool = mediaUpdateStatementPool
        val statement = pool.acquire()
        val newValue = newId?.value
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
            // The release sits in finally so the pooled statement goes back even when execute
            // throws.
            pool.release(statement)
        }
    }

    /**
     * Returns null when no row has this id. Otherwise the row is decoded the same way
     * MediaSingleQuery decodes it.
     */
    override suspend fun getMedia(id: Long): MediaRecord? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM medias WHERE id = ?", 1)
        val signal = CancellationSignal().also { query.bindLong(1, id) }
        return CoroutinesRoom.execute(database, false, signal, Callable<MediaRecord?> {
            val cursor = query(database, query, false)
            var result: MediaRecord? = null
            try {
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val typeIndex = getColumnIndexOrThrow(cursor, "type")
                val dataIndex = getColumnIndexOrThrow(cursor, "data")
                val externalIdIndex = getColumnIndexOrThrow(cursor, "external_id")
                if (cursor.moveToFirst()) {
                    val mediaId = cursor.getLong(idIndex)
                    val typeName = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                    val type = if (typeName != null) {
                        MediaType(typeName.lowercase(Locale.ENGLISH))
                    } else {
                        error("Expected NON-NULL type")
                    }
                    val dataJson = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                    val data = requireMediaDataAdapter().fromJson(dataJson)
                    val media = MediaRecord(mediaId, type, data)
                    media.externalId = if (cursor.isNull(externalIdIndex)) null else cursor.getString(externalIdIndex)
                    result = media
                }
            } finally {
                cursor.close()
                // Releasing in finally, after closing the cursor, returns the statement to the
                // pool on both the result path and the error path.
                query.release()
            }
            result
        })
    }

    /**
     * Finds the media with this external id and type. MediaSingleQuery returns the first matching
     * row, or null when none matches.
     */
    override suspend fun loadMedia(externalId: String, type: MediaType): MediaRecord? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM medias WHERE external_id = ? AND type = ?", 2)
        query.bindString(1, externalId)
        val typeValue = type.asString
        if (typeValue == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, typeValue)
        }
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, signal, MediaSingleQuery(this, query))
    }

    /**
     * Runs the INSERT OR IGNORE adapter, so a clashing row is left untouched, and returns what
     * insertAndReturnId reports.
     */
    override suspend fun getPosition(media: MediaRecord): Long {
        return CoroutinesRoom.execute(database, true, Callable { mediaInsertIgnoreAdapter.insertAndReturnId(media) })
    }

    /**
     * Returns the count Room's handle reports for WHERE id = the record's id, which is 0 when no
     * row has that id.
     */
    override suspend fun countNewerUpdates(media: MediaRecord): Int {
        return CoroutinesRoom.execute(database, true, Callable { mediaUpdateAdapter.handle(media) })
    }

    /**
     * MediaTypeUpdater serializes the data and binds the type and external id to a pooled
     * statement, inside the transaction that execute opens.
     */
    override suspend fun upsertMedia(type: MediaType, externalId: String, data: MediaData) {
        CoroutinesRoom.execute(database, true, MediaTypeUpdater(this, data, type, externalId))
    }

    /**
     * Junction rows take the set id first and the media id second.
     */
    suspend fun addMediaToStickerSet(mediaId: Long, setId: String) {
        database.withTransaction { insertSticker(StickerSetMedia(setId, mediaId)) }
    }

    suspend fun removeMediaFromStickerSet(mediaId: Long, setId: String) {
        database.withTransaction { deleteStickerSetMedia(StickerSetMedia(setId, mediaId)) }
    }

    suspend fun deleteMedia(media: MediaRecord) {
        CoroutinesRoom.execute(database, true, Callable { mediaDeleteAdapter.handle(media) })
    }

    /**
     * Deletes by id alone; the record's other fields play no part.
     */
    val mediaDeleteAdapter = object : androidx.room.EntityDeletionOrUpdateAdapter<MediaRecord>(database) {
        override fun createQuery() = "DELETE FROM `medias` WHERE `id` = ?"
        override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, entity: MediaRecord) =
            statement.bindLong(1, entity.id)
    }

    /** Reads the sticker_sets rows of [query] with the medias of each set, in the query's order. */
    private fun readStickerSets(query: RoomSQLiteQuery): List<StickerSetWithStickers> =
        database.runInTransaction(Callable {
            query(database, query, false).use { cursor ->
                val id = getColumnIndexOrThrow(cursor, "id")
                val title = getColumnIndexOrThrow(cursor, "title")
                val isPrivate = getColumnIndexOrThrow(cursor, "is_private")
                val sets = ArrayList<StickerSet>(cursor.count)
                val medias = ArrayMap<String, ArrayList<StickerMedia>>()
                while (cursor.moveToNext()) {
                    val set = StickerSet(cursor.getString(id), if (cursor.isNull(title)) null else cursor.getString(title), cursor.getInt(isPrivate) != 0)
                    sets.add(set)
                    // Every set gets a list, even one with no medias, which is what makes the !!
                    // below hold. A repeated set id shares one list.
                    if (medias[set.id] == null) medias[set.id] = ArrayList()
                }
                fetchStickerSetMedias(medias)
                sets.map { StickerSetWithStickers(it, medias[it.id]!!) }
            }
        })

    /**
     * Behaves like insertMedia: it inserts the record and returns the row id.
     */
    override suspend fun getDuration(media: MediaRecord): Long = insertMedia(media)

    /** Deletes the set's row; its sticker_set_medias rows go with it (ON DELETE CASCADE), the medias stay. */
    override suspend fun deleteStickers(stickers: StickerSetWithStickers) {
        CoroutinesRoom.execute(database, true, Callable {
            // The statement is compiled on each call and closed by use.
            database.compileStatement("DELETE FROM `sticker_sets` WHERE `id` = ?").use {
                it.bindString(1, stickers.set.id)
                it.executeUpdateDelete()
            }
        })
    }

    /** The set that [entry] belongs to; throws if there is none. */
    override suspend fun find(entry: StickerSetMedia): StickerSet {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `sticker_sets` WHERE `id` = ?", 1)
        query.bindString(1, entry.setId)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            try {
                // first() throws NoSuchElementException when no set has entry.setId.
                readStickerSets(query).first().set
            } finally {
                query.release()
            }
        })
    }
}
