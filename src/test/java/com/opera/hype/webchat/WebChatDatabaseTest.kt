/*
 * Runs WebChatDatabase on Room under Robolectric. One test saves URL filters for two domains
 * through the DAO, then reads, replaces and clears them. The other builds a version-1 file by hand
 * with plain SQLite and checks what the migrations make of its rows. Both build the database with
 * the MIGRATIONS array, so the version-1 file is upgraded when Room opens it.
 */
package com.opera.hype.webchat

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The web chat's URL filters stored in WebChatDatabase (schema version 2) through its DAO. */
@RunWith(RobolectricTestRunner::class)
class WebChatDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun storesAndReadsFiltersOfADomain() = runBlocking {
        val db = Room.databaseBuilder(context, WebChatDatabase::class.java, "webchat.db")
            .addMigrations(*WebChatDatabase.MIGRATIONS)
            .build()
        val dao = db.urlFilterDao()
        val news = UrlFilter(domain = "news.test", filter = Uri.parse("https://news.test/sport/*"),
            type = UrlFilter.FilterType.INCLUDE, group = 0)
        // copy keeps the domain and group 0, so both news.test rows share one group and differ
        // only by URL and type.
        val excluded = news.copy(filter = Uri.parse("https://news.test/sport/live"), type = UrlFilter.FilterType.EXCLUDE)
        // A second domain checks that fetchByKey returns only the rows of the domain asked for.
        val other = news.copy(domain = "other.test", group = 1)
        dao.fetchList(listOf(news, excluded, other))

        val stored = dao.fetchByKey("news.test")
        // Rows come back in the order they were saved: the include first, then the exclude.
        assertEquals(listOf(news.filter, excluded.filter), stored.map { it.filter })
        assertEquals(listOf(UrlFilter.FilterType.INCLUDE, UrlFilter.FilterType.EXCLUDE), stored.map { it.type })

        // Saving again with a stored id replaces that row; clearing removes every domain.
        dao.fetchList(listOf(stored[1].copy(type = UrlFilter.FilterType.INCLUDE)))
        // Index 1 is the row that was an exclude; it now reads as an include under the same stored
        // id.
        assertEquals(UrlFilter.FilterType.INCLUDE, dao.fetchByKey("news.test")[1].type)
        dao.fetchAll()
        assertEquals(emptyList<UrlFilter>(), dao.fetchByKey("news.test") + dao.fetchByKey("other.test"))
        db.close()
    }

    @Test
    fun migrationFromVersionOneGivesEachOldFilterItsOwnGroup() = runBlocking {
        // Room opens a named database at getDatabasePath, so the old file is made there; its
        // databases directory may not exist yet, hence mkdirs.
        val file = context.getDatabasePath("webchat-v1.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `url_filters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `filter` TEXT NOT NULL)")
            old.execSQL("CREATE INDEX `index_url_filters_domain` ON `url_filters` (`domain`)")
            old.execSQL("INSERT INTO `url_filters` (`domain`, `filter`) VALUES ('a.test', 'https://a.test/1'), ('a.test', 'https://a.test/2')")
            // Marking the file as version 1 makes Room run the migrations up to the current schema
            // instead of treating the file as current.
            old.version = 1
        }
        val db = Room.databaseBuilder(context, WebChatDatabase::class.java, "webchat-v1.db")
            .addMigrations(*WebChatDatabase.MIGRATIONS)
            .build()

        val migrated = db.urlFilterDao().fetchByKey("a.test")
        // The two rows got ids 1 and 2 from AUTOINCREMENT, and the expected groups are 1 and 2,
        // one per old filter.
        assertEquals(listOf(1L, 2L), migrated.map { it.group })
        // Every migrated row is expected to be an include, as version 1 had no exclude filters.
        assertEquals(setOf(UrlFilter.FilterType.INCLUDE), migrated.map { it.type }.toSet())
        db.close()
    }
}
