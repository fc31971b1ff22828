/*
 * Continuation state for a suspended intercept call on EngineInterceptor. It keeps the interceptor
 * and chain across suspension, and on resume it stores the result and calls intercept again with
 * itself.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "coil.intercept.EngineInterceptor", f = "EngineInterceptor.kt", l = 73, m = "intercept")
public final class EngineInterceptorContinuation extends ContinuationImpl
{

    public EngineInterceptor savedInterceptor;
    public Interceptor.Chain savedChain;
    public Object result;
    public int label;
    public final EngineInterceptor interceptor;

    public EngineInterceptorContinuation(EngineInterceptor interceptor,
            Continuation<? super EngineInterceptorContinuation> continuation)
    {
        super((Continuation) continuation);
        this.interceptor = interceptor;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result)
    {
        this.result = result;
        // Sets the top bit of label while keeping the lower bits, then calls intercept again with
        // a null chain and this continuation.
        label = label | 0x80000000;
        return interceptor.intercept(null, this);
    }
}
