/*
 * Runs the DAO's clear statement for one id inside a database transaction and returns Unit.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearMessagesTask implements Callable {
    public final TournamentStandingDaoImpl dao;
    public final long value;

    public ClearMessagesTask(TournamentStandingDaoImpl dao, long value) {
        this.dao = dao;
        this.value = value;
    }

    @Override
    @NonNull
    public final Object call() {
        final TournamentStandingDaoImpl dao = this.dao;
        final pq8 clearMessagesStatement = dao.clearMessagesStatement;
        final h68 database = dao.database;
        final bb9 statement = clearMessagesStatement.a();
        // Binds value as the statement's first argument before the transaction starts.
        statement.a0(1, this.value);
        try {
            database.c();
            try {
                statement.x();
                // s() is reached only when x() returns, while n() runs in the finally either way.
                database.s();
                return Unit.INSTANCE;
            }
            finally {
                database.n();
            }
        }
        finally {
            // The statement goes back to clearMessagesStatement even when execution fails, after
            // the transaction has ended.
            clearMessagesStatement.c(statement);
        }
    }
}
