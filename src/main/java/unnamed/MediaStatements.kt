package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/*
 * The Room statements of MediaRepository over the sticker_sets, sticker_set_medias, medias and message_medias tables
 * (schema in HypeDatabase_Impl), in the form Room generates.
 */

/** Adds rows to sticker_set_medias; a row that is already there is replaced by itself. */
class StickerSetMediaInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<StickerEntry>(database) {
    override fun createQuery() = "INSERT OR REPLACE INTO `sticker_set_medias` (`set_id`,`media_id`) VALUES (?,?)"
    override fun bind(statement: SupportSQLiteStatement, entity: StickerEntry) {
        statement.bindString(1, entity.setId)
        statement.bindLong(2, entity.mediaId)
    }
}

/** Adds one row to sticker_set_medias unless it is already there (then the row id is -1). */
class MediaSetInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<StickerEntry>(database) {
    override fun createQuery() = "INSERT OR IGNORE INTO `sticker_set_medias` (`set_id`,`media_id`) VALUES (?,?)"
    override fun bind(statement: SupportSQLiteStatement, entity: StickerEntry) {
        statement.bindString(1, entity.setId)
        statement.bindLong(2, entity.mediaId)
    }
}

/** Removes one row of sticker_set_medias. */
class StickerSetMediaDeleter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<StickerEntry>(database) {
    override fun createQuery() = "DELETE FROM `sticker_set_medias` WHERE `set_id` = ? AND `media_id` = ?"
    override fun bind(statement: SupportSQLiteStatement, entity: StickerEntry) {
        statement.bindString(1, entity.setId)
        statement.bindLong(2, entity.mediaId)
    }
}

/** Adds a sticker set unless one with its id exists (then the row id is -1). */
class StickerSetInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<PersistedSticker>(database) {
    override fun createQuery() = "INSERT OR IGNORE INTO `sticker_sets` (`id`,`title`,`is_private`) VALUES (?,?,?)"
    override fun bind(statement: SupportSQLiteStatement, entity: PersistedSticker) {
        statement.bindString(1, entity.id)
        val title = entity.title
        if (title == null) statement.bindNull(2) else statement.bindString(2, title)
        statement.bindLong(3, if (entity.isPrivate) 1L else 0L)
    }
}

/** Rewrites a sticker set's row, found by its id. */
class StickerSetUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<PersistedSticker>(database) {
    override fun createQuery() = "UPDATE OR ABORT `sticker_sets` SET `id` = ?,`title` = ?,`is_private` = ? WHERE `id` = ?"
    override fun bind(statement: SupportSQLiteStatement, entity: PersistedSticker) {
        statement.bindString(1, entity.id)
        val title = entity.title
        if (title == null) statement.bindNull(2) else statement.bindString(2, title)
        statement.bindLong(3, if (entity.isPrivate) 1L else 0L)
        statement.bindString(4, entity.id)
    }
}

/** Deletes the medias that neither a message nor a sticker set refers to. */
class MediaCleanupStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery() = "DELETE FROM `medias` WHERE `id` NOT IN (SELECT `media_id` FROM `message_medias`) " +
        "AND `id` NOT IN (SELECT `media_id` FROM `sticker_set_medias`)"
}

/** Binds 1 the data JSON, 2 the type, 3 the external id (see MediaTypeUpdater). */
class MediaTypeStatementPool(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery() = "UPDATE `medias` SET `data` = ? WHERE `type` = ? AND `external_id` = ?"
}

/** Binds 1 the new message id, 2 the old one: moves a message's medias to its new id. */
class MediaUpdateStatementPool(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery() = "UPDATE `message_medias` SET `message_id` = ? WHERE `message_id` = ?"
}
