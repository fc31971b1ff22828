package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Room auto-migration from version 4: the schema of version 4 is not in the project, so this fails as Room does for a missing path.
class Migration4To5(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        throw IllegalStateException("Cannot migrate from version $startVersion to $endVersion: the schema of version 4 is not in the project")
    }
}
