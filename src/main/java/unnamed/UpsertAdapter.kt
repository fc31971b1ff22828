/*
 * Upserts by trying an insert first. If the insert fails with a uniqueness constraint error, it
 * updates the entity instead, and any other constraint failure propagates.
 */
package unnamed

import android.database.sqlite.SQLiteConstraintException

class UpsertAdapter<T>(
    val insertionAdapter: EntityInsertAdapter<T>,
    val updateAdapter: EntityInsertAdapter<T>
) {

    @Suppress("BlockingMethodInNonBlockingContext")
    fun upsert(entity: T) {
        try {
            insertionAdapter.insert(entity)
        } catch (ex: SQLiteConstraintException) {
            checkUniqueViolation(ex)
            updateAdapter.update(entity)
        }
    }

    companion object {
        fun checkUniqueViolation(ex: SQLiteConstraintException) {
            // An exception without a message cannot be classified, so it is rethrown.
            val message = ex.message ?: throw ex
            // A message containing "unique" in any case, or "2067", or "1555", counts as a
            // uniqueness violation. Anything else is rethrown.
            when {
                message.contains("unique", ignoreCase = true) -> { /* ignore */
                }
                message.contains("2067") -> { /* ignore */
                }
                message.contains("1555") -> { /* ignore */
                }
                else -> throw ex
            }
        }
    }
}
