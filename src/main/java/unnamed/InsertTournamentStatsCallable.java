/*
 * Inserts one tournament standing row when invoked as a suspend body: it compiles the INSERT on
 * the DAO's database, binds the eleven columns from the entity in column order, executes it and
 * closes the statement in a finally block whether or not the insert threw, then returns Unit.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * OscoreMatchDao.insertTournamentStats's transaction body: writes one team's tournament stats as a
 * row of tournament_standing (a zero id lets SQLite assign one).
 */
public final class InsertTournamentStatsCallable implements Function1<Continuation<? super Unit>, Object> {
    public final int kind;
    public final OscoreMatchDao dao;
    public final TournamentStandingEntity stats;

    public InsertTournamentStatsCallable(int kind, OscoreMatchDao dao, TournamentStandingEntity stats) {
        this.kind = kind;
        this.dao = dao;
        this.stats = stats;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        // nullif(?, 0) stores an id of 0 as NULL so SQLite picks the key, while an id such as 42
        // is written as given; OR ABORT makes a constraint violation abort the statement rather
        // than replace a row.
        SupportSQLiteStatement statement = dao.database.compileStatement(
                "INSERT OR ABORT INTO `tournament_standing` (`id`,`tournament_id`,`team_id`,`rank`,`played`,`wins`,"
                        + "`draws`,`defeats`,`goals_for`,`goals_against`,`points`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)");
        // Parameter indexes are 1-based and follow the column list above; reordering either side
        // silently shifts values between columns.
        statement.bindLong(1, stats.getId());
        statement.bindLong(2, stats.getTournamentId());
        statement.bindLong(3, stats.getTeamId());
        statement.bindLong(4, stats.getRank());
        statement.bindLong(5, stats.getPlayed());
        statement.bindLong(6, stats.getWins());
        statement.bindLong(7, stats.getDraws());
        statement.bindLong(8, stats.getDefeats());
        statement.bindLong(9, stats.getGoalsFor());
        statement.bindLong(10, stats.getGoalsAgainst());
        statement.bindLong(11, stats.getPoints());
        try {
            statement.executeInsert();
        } finally {
            try {
                statement.close();
            } catch (IOException ignored) {
            }
        }
        return Unit.INSTANCE;
    }
}
