/*
 * Coroutine whose result is Unit. Its R override sends every failure cause, together with c, to
 * CoroutineExceptions.handleException and always returns true.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public class UnitCoroutineJob extends AbstractCoroutine<Unit> {

    public UnitCoroutineJob(CoroutineContext parentContext, boolean initParentJob) {
        super(parentContext, initParentJob);
    }

    @Override
    public final boolean R(@NotNull Throwable cause) {
        CoroutineExceptions.handleException(c, cause);
        return true;
    }
}
