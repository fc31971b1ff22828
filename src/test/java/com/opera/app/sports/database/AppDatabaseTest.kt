/*
 * Exercises the Room AppDatabase on a real SQLite file named "db": writing and reading push
 * history, clearAllTables, and the migration from version 1. Every test opens the database through
 * open(), which keeps the instance in db. close() then shuts it after each test and deletes the
 * file, so one test's rows or schema never reach the next.
 */
package com.opera.app.sports.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Stays null until open() runs, so close() must tolerate a test that never opened the
     * database.
     */
    private var db: AppDatabase? = null

    /** Built the way the app's component builds it: file "db" with AppDatabase.migration. */
    private fun open(): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "db")
            .addMigrations(AppDatabase.migration)
            .allowMainThreadQueries()
            .build()
            .also { db = it }

    @After
    fun close() {
        db?.close()
        context.deleteDatabase("db")
    }

    @Test
    fun storesAndReadsPushHistory() {
        // Raw SQL through the helper checks the table and column names directly, without any DAO.
        val sql = open().openHelper.writableDatabase
        sql.execSQL("INSERT INTO push_histories (entry_id, timestamp) VALUES (?, ?)", arrayOf("e1", 1700000000000L))
        sql.query("SELECT entry_id, timestamp FROM push_histories WHERE entry_id = ?", arrayOf("e1")).use {
            it.moveToFirst()
            assertEquals("e1", it.getString(0))
            assertEquals(1700000000000L, it.getLong(1))
        }
    }

    @Test
    fun clearAllTablesEmptiesBothTables() {
        val database = open()
        val sql = database.openHelper.writableDatabase
        sql.execSQL("INSERT INTO push_histories (entry_id, timestamp) VALUES (?, ?)", arrayOf("e1", 1L))
        sql.execSQL(
            "INSERT INTO poll_history (poll_key, match_id, question_id, poll_id, poll_count, poll_start_time) VALUES (?, ?, ?, ?, ?, ?)",
            arrayOf("k", "m", 1, 2, 3, 4L)
        )
        database.clearAllTables()
        for (table in listOf("push_histories", "poll_history")) {
            // moveToFirst returns false on an empty cursor, so each table must have no rows left.
            sql.query("SELECT * FROM $table").use { assertFalse(it.moveToFirst()) }
        }
    }

    /** A version 1 file (poll_history without poll_start_time) opens after the migration, old rows getting 0. */
    @Test
    fun migrationFromVersion1AddsPollStartTime() {
        // getDatabasePath gives the same file that Room opens for the name "db". Its parent
        // directory may not exist yet in a fresh environment, so it is created first.
        val file = context.getDatabasePath("db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `push_histories` (`entry_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`entry_id`))")
            // This version 1 schema has poll_history without the poll_start_time column.
            execSQL("CREATE TABLE `poll_history` (`poll_key` TEXT NOT NULL, `match_id` TEXT NOT NULL, `question_id` INTEGER NOT NULL, `poll_id` INTEGER NOT NULL, `poll_count` INTEGER NOT NULL, PRIMARY KEY(`poll_key`))")
            insert("poll_history", null, ContentValues().apply {
                put("poll_key", "k"); put("match_id", "m"); put("question_id", 1); put("poll_id", 2); put("poll_count", 3)
            })
            // Setting the version to 1 writes the user_version that Room compares with its own
            // version, which makes AppDatabase.migration run on open.
            version = 1
            close()
        }
        open().openHelper.writableDatabase.query("SELECT poll_count, poll_start_time FROM poll_history").use {
            it.moveToFirst()
            assertEquals(3, it.getInt(0))
            // The pre-existing row reads 0 in the new column.
            assertEquals(0L, it.getLong(1))
        }
    }
}
