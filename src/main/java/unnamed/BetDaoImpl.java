/*
 * Stores and reads bet-slip rows in the `bet` table through Room. Every write goes through
 * CoroutinesRoom.execute with a transaction, while reads run without one and take a cancellation
 * signal. The `order` column keeps slip order: appended rows continue after the current highest
 * value, and replaceBets takes explicit values from each TipEntry. observeBets returns a Flow that
 * re-runs its query when the table changes. TipKind is stored as the text "Scores" or "Tips"
 * through the two static converters.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the `bet` table (the bet slip), on the Room runtime: statements are compiled per
 * call, suspending calls run through CoroutinesRoom.
 */
public final class BetDaoImpl implements BetsDao {
	@NonNull
	public final RoomDatabase database;

	/**
	 * The thirteen placeholders are bound by insertRow in this column order. OR REPLACE makes a
	 * row that clashes with an existing key overwrite it instead of failing.
	 */
	private static final String INSERT_SQL = "INSERT OR REPLACE INTO `bet` (`order`,`betId`,`origin`,`matchId`,"
			+ "`homeTeamName`,`awayTeamName`,`betName`,`oddId`,`oddName`,`oddValue`,`oddDelta`,`handicapSpread`,`header`)"
			+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

	public BetDaoImpl(@NonNull final RoomDatabase database) {
		this.database = database;
	}

	/** Writes one row; runs inside the caller's transaction. */
	private void insertRow(final TipData bet, final long order) {
		// A new statement is compiled per row and closed in the finally block, so a failing bind
		// or insert does not leave it open.
		final SupportSQLiteStatement statement = database.compileStatement(INSERT_SQL);
		try {
			statement.bindLong(1, order);
			statement.bindLong(2, bet.getBetId());
			// An unknown TipKind throws here, and the exception propagates out of the enclosing
			// transaction before anything is inserted.
			statement.bindString(3, scoreTypeToString(this, bet.getOrigin()));
			statement.bindLong(4, bet.getMatchId());
			statement.bindString(5, bet.getHomeTeamName());
			statement.bindString(6, bet.getAwayTeamName());
			statement.bindString(7, bet.getBetName());
			statement.bindString(8, bet.getOddId());
			statement.bindString(9, bet.getOddName());
			statement.bindDouble(10, bet.getOddValue());
			statement.bindDouble(11, bet.getOddDelta());
			// handicapSpread is a nullable object, so null is bound as SQL NULL instead of being
			// unboxed, which would throw.
			if (bet.getHandicapSpread() == null) {
				statement.bindNull(12);
			} else {
				statement.bindDouble(12, bet.getHandicapSpread());
			}
			statement.bindString(13, bet.getHeader());
			statement.executeInsert();
		}
		finally {
			closeStatement(statement);
		}
	}

	/**
	 * The IOException is swallowed so that a failed close inside a finally block cannot replace an
	 * exception thrown by the statement body.
	 */
	private static void closeStatement(final SupportSQLiteStatement statement) {
		try {
			statement.close();
		}
		catch (final IOException ignored) {
			// Nothing more can be done with a statement that failed to close.
		}
	}

	/** Runs an update statement with its arguments in one transaction. */
	private Object executeUpdate(final String sql, final Object[] args, final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				final SupportSQLiteStatement statement = database.compileStatement(sql);
				try {
					// SQL parameters are 1-based, hence i + 1. Only Long and String arguments are
					// expected, and any other type fails the String cast. Example: deleteBet
					// passes {(long) 7}, which is bound with bindLong at index 1.
					for (int i = 0; i < args.length; i++) {
						final Object arg = args[i];
						if (arg instanceof Long) {
							statement.bindLong(i + 1, (Long) arg);
						} else {
							statement.bindString(i + 1, (String) arg);
						}
					}
					statement.executeUpdateDelete();
				}
				finally {
					closeStatement(statement);
				}
				return Unit.INSTANCE;
			}
		}, continuation);
	}

	/**
	 * Returns the highest `order`, or null when the table is empty. Callers that need the value to
	 * stay consistent call this inside their own transaction.
	 */
	private Long readLastOrder() {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `order` FROM `bet` ORDER BY `order` DESC LIMIT 1", 0);
		final Cursor query = DBUtil.query(database, acquire, false, null);
		try {
			if (query.moveToFirst() && !query.isNull(0)) {
				return query.getLong(0);
			}
			return null;
		}
		finally {
			query.close();
			acquire.release();
		}
	}

	private void appendRows(final List<TipData> bets) {
		final Long last = readLastOrder();
		// Example: if the last order is 4, the new rows get 5, 6, and so on; an empty table starts
		// at 0.
		long order = last == null ? 0 : last + 1;
		for (final TipData bet : bets) {
			insertRow(bet, order++);
		}
	}

	@Override
	public Object replaceBets(@NonNull final List<TipEntry> tips, @NonNull final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				// The delete and all inserts share one transaction, so a failing insert rolls back
				// the delete too. Each row keeps the order carried by its TipEntry instead of a
				// computed one.
				database.compileStatement("DELETE FROM `bet`").executeUpdateDelete();
				for (final TipEntry tip : tips) {
					insertRow(tip.getTip(), tip.getOrder());
				}
				return Unit.INSTANCE;
			}
		}, continuation);
	}

	@Override
	public Object insertBet(@NonNull final TipData bet, @NonNull final Continuation<? super Unit> continuation) {
		// Routing through insertBets gives the single row the next free order, just like a batch.
		return insertBets(java.util.Collections.singletonList(bet), continuation);
	}

	@Override
	public Object insertBets(@NonNull final List<TipData> bets, @NonNull final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				appendRows(bets);
				return Unit.INSTANCE;
			}
		}, continuation);
	}

	@Override
	public Long getLastOrder() {
		// Room throws here if this blocking read is called from inside a suspending transaction.
		database.assertNotSuspendingTransaction();
		return readLastOrder();
	}

	@Override
	public Object getBetCount(@NonNull final Continuation<? super Integer> continuation) {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM `bet`", 0);
		final CancellationSignal cancellationSignal = new CancellationSignal();
		// false means no transaction for a plain read. The cancellation signal lets a cancelled
		// coroutine abort the query.
		return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<Integer>() {
			@Override
			public Integer call() {
				final Cursor cursor = DBUtil.query(database, acquire, false, null);
				try {
					// A cursor with no row yields 0.
					return cursor.moveToFirst() ? cursor.getInt(0) : 0;
				}
				finally {
					cursor.close();
					acquire.release();
				}
			}
		}, continuation);
	}

	@Override
	public Object getAllBets(@NonNull final Continuation<? super List<TipEntry>> continuation) {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM `bet` ORDER BY `order`", 0);
		final CancellationSignal cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.execute(database, false, cancellationSignal,
				new OddsQueryCallable(this, acquire, true), continuation);
	}

	@Override
	public Object deleteBet(final int betId, @NonNull final Continuation<? super Unit> continuation) {
		// The int id is widened to long so that executeUpdate binds it with bindLong.
		return executeUpdate("DELETE FROM `bet` WHERE betId = ?", new Object[] {(long) betId}, continuation);
	}

	@NonNull
	@Override
	public Flow<List<TipEntry>> observeBets() {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM `bet` ORDER BY `order`", 0);
		// The Flow re-queries whenever the `bet` table is invalidated.
		return CoroutinesRoom.createFlow(database, false, new String[] {
			"bet"
		}, new OddsQueryCallable(this, acquire, false));
	}

	@Override
	public Object updateType(final long id, @NonNull final TipKind type, @NonNull final Continuation<? super Unit> continuation) {
		// The argument order matches the placeholders: origin first, then betId.
		return executeUpdate("UPDATE `bet` SET `origin` = ? WHERE betId = ?",
				new Object[] {scoreTypeToString(this, type), id}, continuation);
	}

	@Override
	public Object deleteAll(@NonNull final Continuation<? super Unit> continuation) {
		return executeUpdate("DELETE FROM `bet`", new Object[0], continuation);
	}

	public static TipKind stringToScoreType(final BetDaoImpl o, final String str) {
		if (str.equals("Scores")) {
			return TipKind.Scores;
		}
		if (str.equals("Tips")) {
			return TipKind.Tips;
		}
		// Any text other than the two names throws, including a different case such as "tips".
		throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
	}

	public static String scoreTypeToString(final BetDaoImpl o, final TipKind tipKind) {
		// The mapping goes by ordinal: 0 gives "Scores", 1 gives "Tips", and any other ordinal
		// falls through to the throw. Reordering TipKind's constants changes the stored text.
		final int n = tipKind.ordinal();
		if (n != 0) {
			if (n == 1) {
				return "Tips";
			}
		}
		else {
			return "Scores";
		}
		throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + tipKind);
	}

	@Override
	public Object getBetByMatchAndName(final long matchId,
	                                   @NonNull final String betName, @NonNull final Continuation<? super List<TipEntry>> continuation) {
		// Both bindings must match, so only rows with this matchId and this exact betName are
		// returned.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM `bet` WHERE matchId = ? AND betName = ?", 2);
		acquire.bindLong(1, matchId);
		acquire.bindString(2, betName);

		final CancellationSignal cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.execute(database, false, cancellationSignal,
				new OddsQueryCallable(this, acquire, true), continuation);
	}
}
