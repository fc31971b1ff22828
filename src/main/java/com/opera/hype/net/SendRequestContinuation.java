/*
 * Continuation state for the suspending Net.sendRequest: the L$ fields keep values live across its
 * suspension points, and invokeSuspend records the result, flags label as a resumption with the
 * high bit, and calls sendRequest again with this continuation.
 */
package com.opera.hype.net;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import unnamed.PriorityCommandTask;

@DebugMetadata(c = "com.opera.hype.net.Net", f = "Net.kt", l = {495, 495, 501}, m = "sendRequest")
public final class SendRequestContinuation extends ContinuationImpl {
    public Object L$0;
    public PriorityCommandTask L$1;
    public Connection.Transport L$2;
    public Object result;
    public int label;
    public final Net this$0;

    public SendRequestContinuation(Net net, Continuation<? super SendRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = net;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return Net.sendRequest(this.this$0, null, null, this);
    }
}
