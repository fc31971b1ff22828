package unnamed

import android.content.Context
import androidx.room.RoomDatabase

/** Helper class provides API for Room database creation.  */
object RoomDatabaseFactory {
    /**
     * Creates a RoomDatabase.Builder for a persistent database.
     */
    @JvmStatic
    fun <T : RoomDatabase> databaseBuilder(
        context: Context, klass: Class<T>, name: String?
    ): RoomDatabase.Builder<T> {
        // A null or blank name is rejected; in-memory databases use Room.inMemoryDatabaseBuilder,
        // which takes no name.
        require(!StringUtils3.isNullOrBlank(name)) {
            "Cannot build a database with null or empty name. If you are trying to create an in" +
                " memory database, use Room.inMemoryDatabaseBuilder"
        }
        return RoomDatabase.Builder(context, klass, name)
    }
}
