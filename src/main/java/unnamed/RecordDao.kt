package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The `commands` table of the chat database: the persisted out-queue of PersistedQueue. Uses the
 * statements of CommandInsertAdapter and DeleteCommandQuery; serial 0 means "not stored yet".
 */
class RecordDao(private val database: RoomDatabase) {

    private val db get() = database.openHelper.writableDatabase

    /** Stores the record and returns its serial. */
    suspend fun insert(record: CommandRecord): Long = withContext(Dispatchers.IO) {
        db.compileStatement("INSERT OR ABORT INTO `commands` (`serial`,`name`,`args`) VALUES (nullif(?, 0),?,?)").use {
            it.bindLong(1, record.serial)
            it.bindString(2, record.name)
            it.bindString(3, record.args)
            it.executeInsert()
        }
    }

    suspend fun deleteBySerial(serial: Long): Unit = withContext(Dispatchers.IO) {
        db.compileStatement("DELETE FROM commands WHERE serial = ?").use {
            it.bindLong(1, serial)
            it.executeUpdateDelete()
        }
    }

    /** Every stored record, oldest first. */
    suspend fun getAll(): List<CommandRecord> = withContext(Dispatchers.IO) {
        db.query("SELECT `serial`, `name`, `args` FROM commands ORDER BY serial").use { cursor ->
            val records = ArrayList<CommandRecord>(cursor.count)
            while (cursor.moveToNext()) {
                records.add(CommandRecord(cursor.getString(1), cursor.getString(2), cursor.getLong(0)))
            }
            records
        }
    }
}
