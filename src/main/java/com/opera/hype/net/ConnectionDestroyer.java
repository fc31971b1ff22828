/*
 * Coroutine body that destroys a captured connection transport. invoke goes through create to get
 * a fresh instance bound to the same transport and runs invokeSuspend on it, which has no
 * suspension point. An IOException from destroy is logged under BaseConnection's tag and
 * swallowed, so the coroutine still completes with Unit.
 */
package com.opera.hype.net;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.Logger;
import kotlin.ResultKt;

@DebugMetadata(c = "com.opera.hype.net.BaseConnection$destroyTransport$1", f = "BaseConnection.kt", l = {}, m = "invokeSuspend")
public final class ConnectionDestroyer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Connection.Transport $transport;

    public ConnectionDestroyer(Connection.Transport transport, Continuation<? super ConnectionDestroyer> continuation) {
        super(2, (Continuation) continuation);
        this.$transport = transport;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        // create does not keep its first argument; only the transport and the new continuation
        // carry over.
        return (Continuation<Unit>) (Continuation) new ConnectionDestroyer(this.$transport, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectionDestroyer) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the transport is touched.
        ResultKt.throwOnFailure(obj);
        // Only IOException is caught; any other exception from destroy propagates out of the
        // coroutine.
        try {
            this.$transport.destroy();
        } catch (IOException e) {
            String tag = BaseConnection.TAG;
            Logger.tag(BaseConnection.TAG).error(e, "Couldn't destroy transport");
        }
        return Unit.INSTANCE;
    }
}
