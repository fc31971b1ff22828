/*
 * Declares three lookups, by list, by key and of everything. Each takes a Continuation and returns
 * an untyped Object.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.Continuation;

public interface DataSource2 {
    Object fetchList(@NotNull List list, @NotNull Continuation continuation);
    Object fetchByKey(@NotNull String key, @NotNull Continuation continuation);
    Object fetchAll(@NotNull Continuation continuation);
}
