/*
 * Writes UrlFilter rows for Room by binding each entity's fields, in column order, to the
 * positional parameters of one insert statement into url_filters.
 */
package com.opera.hype.webchat

import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.EntityInsertionAdapter

internal class UrlFilterInsertAdapter(
    private val dao: UrlFilterDao,
    db: WebChatDatabase
) : EntityInsertionAdapter<UrlFilter>(db) {

    /**
     * nullif(?, 0) stores an entity id of 0 as NULL. With INSERT OR REPLACE, a row that clashes on
     * a unique column is replaced instead of failing.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `url_filters` (`id`,`domain`,`filter`,`type`,`group`) VALUES (nullif(?, 0),?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: UrlFilter) {
        statement.bindLong(1, entity.id)
        if (entity.domain == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.domain)
        }
        val _tmpFilter: String? = entity.filter.toString()
        if (_tmpFilter == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpFilter)
        }
        // The type is stored as its enum ordinal, so reordering the enum's constants changes what
        // existing rows mean.
        statement.bindLong(4, entity.type.ordinal.toLong())
        statement.bindLong(5, entity.group)
    }
}
