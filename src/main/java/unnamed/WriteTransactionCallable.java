/*
 * Runs one prepared statement from the DAO, with id bound to its first parameter, inside a Room
 * transaction, and returns Unit.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class WriteTransactionCallable implements Callable {
	public final OscoreMatchDao dao;
	public final long id;

	public WriteTransactionCallable(OscoreMatchDao oscoreMatchDao, long id) {
		this.dao = oscoreMatchDao;
		this.id = id;
	}

	@Override
	@NonNull
	public final Object call() {
		OscoreMatchDao oscoreMatchDao = this.dao;
		SharedStatement sharedStatement = oscoreMatchDao.tournamentInsertAdapter;
		RoomDatabase roomDatabase = oscoreMatchDao.database;
		TimestampedEvent event = sharedStatement.acquire();
		event.bindLong(1, this.id);
		// The nested finally blocks end the transaction before the shared statement is released,
		// and release still runs even if beginTransaction throws.
		try {
			roomDatabase.beginTransaction();
			try {
				event.sequenceNumber();
				roomDatabase.setTransactionSuccessful();
				return Unit.INSTANCE;
			} finally {
				roomDatabase.endTransaction();
			}
		} finally {
			sharedStatement.release(event);
		}
	}
}
