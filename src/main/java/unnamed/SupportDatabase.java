/*
 * Declares a closeable SQL database handle. It covers transactions (begin, exclusive or not; mark
 * successful; end) and open and write-ahead-logging checks. It also covers queries from a query
 * object, optionally cancellable with a CancellationSignal, or from raw SQL. Plain statement
 * execution and compiled statements complete it.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public interface SupportDatabase
extends Closeable {
    public boolean inTransaction();

    public boolean isWriteAheadLogging();

    public void beginTransaction();

    @NotNull
    public Cursor queryWithSignal(@NotNull SupportQuery query, CancellationSignal signal);

    public void endTransaction();

    public boolean isOpen();

    public void beginTransactionNonExclusive();

    @NotNull
    public Cursor query(@NotNull SupportQuery query);

    @NotNull
    public Cursor queryRaw(@NotNull String sql);

    public void setTransactionSuccessful();

    public void execSQL(@NotNull String sql);

    @NotNull
    public SupportStatement compileStatement(@NotNull String sql);
}
