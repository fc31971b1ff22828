/*
 * Coroutine body run when the dead-connection detector receives an incoming request. Each invoke
 * creates a fresh instance bound to the same detector through create and runs invokeSuspend, which
 * has no suspension point. The body reads the detector's failure counter field directly and calls
 * restartTimeout only while it is above zero: a counter of 0 leaves the timeout alone, while 1 or
 * more restarts it.
 */
package com.opera.hype.net;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

@DebugMetadata(c = "com.opera.hype.net.Net$DeadConnectionDetector$onIncomingRequestReceived$1", f = "Net.kt", l = {}, m = "invokeSuspend")
public final class DeadConnectionCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Net.DeadConnectionDetector this$0;

    public DeadConnectionCheck(Net.DeadConnectionDetector deadConnectionDetector, Continuation<? super DeadConnectionCheck> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = deadConnectionDetector;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        // The scope argument given to create is not kept; only the detector and the new
        // continuation carry over.
        return (Continuation<Unit>) (Continuation) new DeadConnectionCheck(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeadConnectionCheck) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so the counter is not checked in that case.
        ResultKt.throwOnFailure(obj);
        // Only restart the timeout once a failure has been counted.
        if (this.this$0.failureCounter > 0) {
            this.this$0.restartTimeout();
        }
        return Unit.INSTANCE;
    }
}
