/*
 * Base type for collectors that take either one emitted value or every item of an iterator, each
 * call with a cp1 continuation.
 */
package unnamed;

import java.util.Iterator;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractCollector<T> {
    public abstract Object emitAll(@NotNull Iterator<? extends T> iterator, @NotNull cp1<? super Unit> continuation);

    public abstract void emit(Object value, @NotNull cp1 continuation);
}
