/*
 * Wraps the Function0 given to the constructor in a LazyValue2 and leaves subclasses to compute an
 * Observable from a value and a Composer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public abstract class DeferredValue<T> {

    @NotNull
    public final LazyValue2<T> lazyValue;

    // Always fails; instances are created through the factory constructor
    public DeferredValue() {
        throw null;
    }

    public DeferredValue(Function0 function) {
        lazyValue = new LazyValue2<>(function);
    }

    @NotNull
    public abstract Observable compute(Object value, Composer composer);
}
