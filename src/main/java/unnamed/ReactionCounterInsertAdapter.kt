package unnamed

class ReactionCounterInsertAdapter(database: RoomDatabase, statementCacheSize: Int) :
    EntityInsertAdapter<ReactionCounter>(database, statementCacheSize) {
    override fun createQuery(): String {
        // OR ABORT makes a conflicting row fail the insert instead of replacing the existing one.
        return "INSERT OR ABORT INTO `message_reaction_counters` (`message_id`,`type`,`count`,`version`) VALUES (?,?,?,?)"
    }

    /**
     * Bind indexes are 1-based and follow the column order in createQuery.
     */
    override fun bind(statement: TimestampedEvent, entity: ReactionCounter) {
        val messageId: String? = entity.messageId?.id
        if (messageId == null) {
            statement.writeNull(1)
        } else {
            statement.writeString(1, messageId)
        }
        val type: ReactionType = entity.type
        val key: String? = type.key
        if (key == null) {
            statement.writeNull(2)
        } else {
            statement.writeString(2, key)
        }
        statement.writeLong(3, entity.count)
        statement.writeLong(4, entity.version.toLong())
    }
}
