/*
 * A RuntimeException whose message is its coroutine context's toString; the context is transient,
 * so it is not kept through serialization.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class ContextException extends RuntimeException {
    @NotNull
    public final transient CoroutineContext context;

    public ContextException(@NotNull CoroutineContext coroutineContext) {
        this.context = coroutineContext;
    }

    @Override
    @NotNull
    public final String getLocalizedMessage() {
        return this.context.toString();
    }

    @Override
    @NotNull
    public final Throwable fillInStackTrace() {
        // No stack is captured and an empty trace is set, which keeps each construction cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
