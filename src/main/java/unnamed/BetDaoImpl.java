package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import com.opera.android.apexfootball.db.FootballDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Room-style DAO for the `bet` table. Each prepared-statement helper is built once here and shared
 * by all calls.
 */
public final class BetDaoImpl implements BetsDao {
	@NonNull
	public final BaseDatabase database;
	public final BetInsertHelper insertHelper;
	public final BetDeleteQuery deleteHelper;
	public final BetUpdateHelper updateHelper;
	public final BetClearHelper clearHelper;
	
	public BetDaoImpl(@NonNull final FootballDatabase database) {
		this.database = database;
		insertHelper = new BetInsertHelper(this, database);
		deleteHelper = new BetDeleteQuery(database);
		updateHelper = new BetUpdateHelper(database);
		clearHelper = new BetClearHelper(database);
	}
	
	@Override
	public Object replaceBets(final TipEntry[] tips, final BetsContinuation continuation) {
		return RoomCoroutineHelper.invokeOnContext(database,
		                       new ReplaceBetsCallable(this, tips), continuation);
	}
	
	@Override
	public Object insertBet(final TipData bet, final Continuation3<? super Unit> $completion) {
		final Callable callable = new BetDaoCallable(0, this, bet);
		return RoomTransactions.execute(database, callable, $completion);
	}
	
	@Override
	public Object insertBets(final ArrayList arrayList, final BetsContinuation continuation) {
		return RoomCoroutineHelper.invokeOnContext(database,
		                       new InsertBetsCallable(this, arrayList), continuation);
	}
	
	@Override
	public Long getLastOrder() {
		// Returns the highest `order`, or null when the table is empty or the top value is NULL.
		final SqlQuery acquire = SqlQuery.Pool.acquire(0, "SELECT `order` FROM `bet` ORDER BY `order` DESC LIMIT 1");
		final BaseDatabase database = this.database;
		// Runs on the caller's thread, so it must not be called inside a suspending transaction.
		database.assertNotSuspendingTransaction();
		final Cursor query = QueryUtils.query(database, acquire, false);
		try {
			Long value;
			if (query.moveToFirst() && !query.isNull(0)) {
				value = query.getLong(0);
			}
			else {
				value = null;
			}
			return value;
		}
		finally {
			// The cursor is closed and the query returned to the pool even if reading throws.
			query.close();
			acquire.release();
		}
	}
	
	@Override
	public Object getBetCount(final Continuation4 $completion) {
		final SqlQuery acquire = SqlQuery.Pool.acquire(0, "SELECT COUNT(*) FROM `bet`");
		// The signal lets a cancelled caller stop the count query while it is running.
		final CancellationSignal cancellationSignal = new CancellationSignal();
		
		return RoomCoroutineHelper.executeWithCancellation(database, false,
		                               cancellationSignal, new BetCountCallable(this, acquire), $completion);
	}
	
	@Override
	public Object getAllBets(final BetListContinuation $completion) {
		final SqlQuery acquire = SqlQuery.Pool.acquire(0, "SELECT * FROM `bet` ORDER BY `order`");
		final CancellationSignal cancellationSignal = new CancellationSignal();
		
		return RoomCoroutineHelper.executeWithCancellation(database, false,
		                               cancellationSignal, new OddsQueryCallable(this, acquire), $completion);
	}
	
	@Override
	public Object updateState(final int state, final Continuation3<? super Unit> $completion) {
		final Callable callable = new Callable() {
			@NonNull
			@Override
			public Unit call() {
				// Binds state to the statement's first parameter. The statement goes back to the
				// helper in the outer finally, even when the update fails.
				final SqlStatement b = deleteHelper.acquire();
				b.bindLong(1, state);
				try {
					database.beginTransaction();
					try {
						b.executeUpdateDelete();
						// Without this mark, endTransaction rolls the change back.
						database.setTransactionSuccessful();
						return Unit.INSTANCE;
					}
					finally {
						database.endTransaction();
					}
				}
				finally {
					deleteHelper.release(b);
				}
			}
		};
		return RoomCoroutineHelper.invokeOnContext(database,
		                       callable, $completion);
	}
	
	@Override
	public DataFlow observeBets() {
		final SqlQuery acquire = SqlQuery.Pool.acquire(0, "SELECT * FROM `bet` ORDER BY `order`");
		// The flow emits again whenever the `bet` table changes. Changes to other tables do not
		// trigger it.
		return RoomCoroutineHelper.createFlow(database, false, new String[] {
			"bet"
		}, new BetsObservable(this, acquire));
	}
	
	@Override
	public Object updateType(final long id, final TipKind type, final ContinuationBase $completion) {
		final Callable callable = new UpdateTypeCallable(this, id, type);
		return RoomCoroutineHelper.invokeOnContext(database,
		                       callable, $completion);
	}
	
	@Override
	public Object deleteAll(final Continuation3<? super Unit> $completion) {
		final Callable callable = new Callable() {
			@NonNull
			@Override
			public Unit call() {
				final SqlStatement b = clearHelper.acquire();
				try {
					database.beginTransaction();
					try {
						b.executeUpdateDelete();
						database.setTransactionSuccessful();
						return Unit.INSTANCE;
					}
					finally {
						database.endTransaction();
					}
				}
				finally {
					clearHelper.release(b);
				}
			}
		};
		return RoomCoroutineHelper.invokeOnContext(database,
		                       callable, $completion);
	}
	
	/**
	 * Accepts exactly "Scores" or "Tips", case-sensitive. Any other text throws
	 * IllegalArgumentException, and a null str throws NullPointerException.
	 */
	public static TipKind stringToScoreType(final BetDaoImpl o, final String str) {
		if (str.equals("Scores")) {
			return TipKind.Scores;
		}
		if (str.equals("Tips")) {
			return TipKind.Tips;
		}
		throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
	}
	
	public static String scoreTypeToString(final BetDaoImpl o, final TipKind tipKind) {
		// Maps by ordinal: 0 gives "Scores" and 1 gives "Tips". Reordering TipKind changes what is
		// stored.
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
	
	public Object getBetByMatchAndName(final long matchId,
	                                   final String betName, final BetsContinuation continuation) {
		final SqlQuery acquire = SqlQuery.Pool.acquire(2, "SELECT * FROM `bet` WHERE matchId = ? AND betName = ?");
		// Bind indexes start at 1 and follow the order of the placeholders in the query.
		acquire.bindLong(1, matchId);
		acquire.bindString(2, betName);
		
		final CancellationSignal cancellationSignal = new CancellationSignal();
		return RoomCoroutineHelper.executeWithCancellation(database, false, cancellationSignal,
		                               new CursorListCallable(this, acquire), continuation);
	}
}
