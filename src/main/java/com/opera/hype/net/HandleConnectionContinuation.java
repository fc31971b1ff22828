/*
 * Continuation state for the suspending ConnectionHandler.handleConnection. The L$ and I$ fields
 * hold values saved across its suspension points, and label records where to resume. When resumed,
 * invokeSuspend stores the result, flags label and calls handleConnection again with this
 * continuation, without passing the original arguments again.
 */
package com.opera.hype.net;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.Flow;

@DebugMetadata(c = "com.opera.hype.net.ConnectionHandler", f = "ConnectionHandler.kt", l = {152, 155}, m = "handleConnection")
public final class HandleConnectionContinuation extends ContinuationImpl {
    public ConnectionHandler L$0;
    public CoroutineScope L$1;
    public List L$2;
    public ConnectionSession L$3;
    public Flow L$4;
    public int I$0;
    public Object result;
    public int label;
    public final ConnectionHandler this$0;

    public HandleConnectionContinuation(ConnectionHandler connectionHandler, Continuation<? super HandleConnectionContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = connectionHandler;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the high bit, 0x80000000, marks the continuation as resumed; the lower bits of
        // label still name the resume point.
        this.label |= 0x80000000;
        return ConnectionHandler.handleConnection(this.this$0, null, null, null, this);
    }
}
