/*
 * Contract for a continuation-based fetch that yields a FetchResult, plus a factory building one
 * from an object and scope.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AsyncDataSource {

    Object fetch(@NotNull Continuation3<? super FetchResult> continuation);

    public interface Factory<T> {

        AsyncDataSource create(@NotNull Object obj, @NotNull Scope scope);
    }
}
