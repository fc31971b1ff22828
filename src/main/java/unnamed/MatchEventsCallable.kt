/*
 * Runs a database query and turns each result row into a MatchEventEntity, in a form that can be
 * handed to anything accepting a Callable. Column positions are looked up once by name before the
 * row loop, and every row is then read through those positions. The cursor is closed whether
 * mapping succeeds or throws, and the query object is released only when this callable is
 * finalized.
 */
package unnamed

import java.util.concurrent.Callable

class MatchEventsCallable(
    @JvmField val database: MatchDatabase,
    @JvmField val query: SqlQuery
) : Callable<List<MatchEventEntity>> {

    override fun call(): List<MatchEventEntity> {
        val c = DbQueries.query(database.roomDatabase, query, false)
        try {
            val matchIdIndex = CursorColumns.columnIndex(c, "matchId")
            val sortOrderIndex = CursorColumns.columnIndex(c, "sortOrder")
            val eventElapsedIndex = CursorColumns.columnIndex(c, "eventElapsed")
            val awayTeamScoreIndex = CursorColumns.columnIndex(c, "awayTeamScore")
            val awayTeamPenaltiesIndex = CursorColumns.columnIndex(c, "awayTeamPenalties")
            val awayTeamEventTypeIndex = CursorColumns.columnIndex(c, "awayTeamEventType")
            val awayTeamPlayerNamesIndex = CursorColumns.columnIndex(c, "awayTeamPlayerNames")
            val homeTeamScoreIndex = CursorColumns.columnIndex(c, "homeTeamScore")
            val homeTeamPenaltiesIndex = CursorColumns.columnIndex(c, "homeTeamPenalties")
            val homeTeamEventTypeIndex = CursorColumns.columnIndex(c, "homeTeamEventType")
            val homeTeamPlayerNamesIndex = CursorColumns.columnIndex(c, "homeTeamPlayerNames")
            // The cursor's row count is known up front, so the list is sized to hold every row
            // without growing.
            val list = ArrayList<MatchEventEntity>(c.count)

            while (c.moveToNext()) {
                // Event-type columns may be NULL and stay null here. Player-name columns hold JSON
                // arrays, and a JSON null decodes to an empty list instead.
                val entity =
                    MatchEventEntity(
                        c.getLong(matchIdIndex),
                        c.getInt(sortOrderIndex),
                        c.getLong(eventElapsedIndex),
                        c.getInt(awayTeamScoreIndex),
                        c.getInt(awayTeamPenaltiesIndex),
                        if (c.isNull(awayTeamEventTypeIndex)) null else c.getString(
                            awayTeamEventTypeIndex
                        ),
                        // player names are stored as a JSON array
                        JsonUtils.listAdapter.fromJson(
                            c.getString(
                                awayTeamPlayerNamesIndex
                            )
                        )
                            ?: emptyList(),
                        c.getInt(homeTeamScoreIndex),
                        c.getInt(homeTeamPenaltiesIndex),
                        if (c.isNull(homeTeamEventTypeIndex)) null else c.getString(
                            homeTeamEventTypeIndex
                        ),
                        JsonUtils.listAdapter.fromJson(
                            c.getString(
                                homeTeamPlayerNamesIndex
                            )
                        )
                            ?: emptyList()
                    )
                list.add(entity)
            }
            return list
        } finally {
            // Closing in finally frees the cursor even when reading a column or parsing JSON
            // throws partway through the rows.
            c.close()
        }
    }

    /**
     * Releasing the query on finalization keeps it usable for repeated call() invocations for as
     * long as this object is reachable.
     */
    fun finalize() {
        query.release()
    }
}
