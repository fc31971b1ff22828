/*
 * Creates the SQLite open helper for a configuration. It first checks that the configuration has a
 * callback and a non-empty name, and throws IllegalArgumentException if either is missing.
 */
package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class NoBackupDatabaseFactory(private val context: Context) : SupportSQLiteOpenHelper.Factory {
  override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
    val callback = configuration.callback
    requireNotNull(callback) { "Must set a callback to create the configuration." }
    val name = configuration.name
    require(!name.isNullOrEmpty()) { "Must set a non-null database name to a configuration that uses the no backup directory." }
    return NoBackupSQLiteOpenHelper(
      context, name, callback,
      true, true
    )
  }
}
