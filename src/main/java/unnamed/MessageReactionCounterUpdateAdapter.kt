/*
 * Binds a ReactionCounter to a Room UPDATE that finds the row by message id and type and
 * overwrites all four columns. Parameters 1 to 4 carry the new values, and 5 and 6 repeat id and
 * type for the WHERE clause.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
class MessageReactionCounterUpdateAdapter : EntityDeletionOrUpdateAdapter<ReactionCounter> {
  constructor(database: RoomDatabase, batchSize: Int): super(database)
  /**
   * Both key columns are set from the same entity values that the WHERE clause matches, so a row's
   * key never changes through this adapter; OR ABORT stops the statement on a constraint
   * violation.
   */
  public override fun createQuery(): String = "UPDATE OR ABORT `message_reaction_counters` SET `message_id` = ?,`type` = ?,`count` = ?,`version` = ? WHERE `message_id` = ? AND `type` = ?"
  public override fun bind(statement: SupportSQLiteStatement, entity: ReactionCounter) {
    val _tmp: String? = entity.messageId.value
    // A null id or key is bound as SQL NULL, and since `= NULL` matches no row, such an entity
    // updates nothing.
    if (_tmp == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmp)
    }
    val _tmp_2: String? = entity.type.key
    if (_tmp_2 == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmp_2)
    }
    statement.bindLong(3, entity.count.toLong())
    statement.bindLong(4, entity.version.toLong())
    val _tmp_1: String? = entity.messageId.value
    if (_tmp_1 == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmp_1)
    }
    val _tmp_3: String? = entity.type.key
    if (_tmp_3 == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmp_3)
    }
  }
}
