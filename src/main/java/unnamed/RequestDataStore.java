/*
 * Everything is keyed by a long id: saveRecord suspends while it stores two strings, and the
 * observe methods return flows of records, a summary and a status, the last also taking a boolean
 * flag.
 */
package unnamed;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface RequestDataStore {

    Object saveRecord(long id, @NotNull String first, @NotNull String second, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    MappedFlow2 observeRecords(long id);

    @NotNull
    MappedFlow observeSummary(long id);

    @NotNull
    Flow observeStatus(long id, boolean flag);
}
