/*
 * Result holder carrying a value and an exception; Success and Failure share both fields and
 * differ only in which one toString prints.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class HypeResult<T> {
    public final Throwable exception;
    public final T value;

    public HypeResult() {
        // throw null raises NullPointerException, so the no-arg constructor cannot complete and
        // subclasses must use the two-argument constructor.
        throw null;
    }

    public HypeResult(Object value, RuntimeException runtimeException) {
        this.value = (T) value;
        this.exception = runtimeException;
    }

    public static final class Failure<T> extends HypeResult<T> {

        @Override
        public final @NotNull String toString() {
            return "Failure(" + exception + ")";
        }

        public Failure(Object value, RuntimeException runtimeException) {
            super(value, runtimeException);
        }
    }

    public static final class Success<T> extends HypeResult<T> {

        @Override
        public final @NotNull String toString() {
            return "Success(" + value + ")";
        }

        public Success(Object property, RuntimeException runtimeException) {
            super(property, runtimeException);
        }
    }
}
