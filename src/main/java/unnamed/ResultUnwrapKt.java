/*
 * Turns a value that may be a Failure wrapper into the Kotlin Result form: a Failure becomes a
 * failure holding its exception, and any other value is returned unchanged as a success.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ResultUnwrapKt {
    @NotNull
    public static final Object unwrapResult(Object $this$unwrapResult) {
        Object obj;
        if ($this$unwrapResult instanceof Failure) {
            Result.Companion companion = Result.INSTANCE;
            obj = ResultKt.createFailure(((Failure) $this$unwrapResult).exception);
        } else {
            Result.Companion companion2 = Result.INSTANCE;
            obj = $this$unwrapResult;
        }
        return obj;
    }
}
