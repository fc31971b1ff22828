package unnamed

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/** Runs a block in one transaction of [db] (Room's withTransaction). */
class Transactional(private val db: RoomDatabase) {
    suspend operator fun <R> invoke(block: suspend () -> R): R = db.withTransaction(block)
}
