package unnamed;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Callable that runs a tournament query and maps the first row to a tournament entity.
 */
public final class TournamentByIdCallable implements Callable<TournamentEntity> {

    /**
     * The Football DAO instance.
     */
    public final FootballDao footballDao;

    /**
     * The query to be executed.
     */
    public final SqlQuery query;

    /**
     * Constructor for TournamentByIdCallable.
     *
     * @param footballDao The Football DAO instance.
     * @param query       The query to be executed.
     */
    public TournamentByIdCallable(FootballDao footballDao, SqlQuery query) {
        this.footballDao = footballDao;
        this.query = query;
    }

    /**
     * Executes the query and returns the result.
     *
     * @return The tournament record matching the query, or null if no record is found.
     */
    @Override
    public final TournamentEntity call() {
        Cursor cursor = CursorUtils2.queryWithWindowCopy(footballDao.database, query, false);

        try {
            // Column indices are resolved once, before any row is read.
            int idColumnIndex = CursorUtils.columnIndex(cursor, "id");
            int nameColumnIndex = CursorUtils.columnIndex(cursor, "name");
            int logoUrlColumnIndex = CursorUtils.columnIndex(cursor, "logo_url");
            int countryColumnIndex = CursorUtils.columnIndex(cursor, "country");
            int stageIdColumnIndex = CursorUtils.columnIndex(cursor, "stage_id");
            int seasonColumnIndex = CursorUtils.columnIndex(cursor, "season");

            TournamentEntity tournamentEntity = null;

            // Only the first row is mapped and any further rows are ignored. An empty result
            // returns null.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idColumnIndex);
                String name = cursor.getString(nameColumnIndex);
                String logoUrl = cursor.getString(logoUrlColumnIndex);
                String country = cursor.getString(countryColumnIndex);
                long stageId = cursor.getLong(stageIdColumnIndex);
                // Season is null-checked before reading, so a NULL column stays null in the
                // entity.
                String season = cursor.isNull(seasonColumnIndex) ? null : cursor.getString(seasonColumnIndex);

                tournamentEntity = new TournamentEntity(id, name, season, null, logoUrl, country);

            }

            return tournamentEntity;
        } finally {
            // Both run in finally, so the cursor is closed and the query released whether mapping
            // succeeds or throws.
            cursor.close();
            query.release();
        }
    }
}
