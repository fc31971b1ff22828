package com.opera.hype.net;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import unnamed.DelayedCommand;

/**
 * Adapts a two-argument function into a RequestHandler. Whatever the function returns, including a
 * suspension marker, is passed straight back.
 */
public final class FunctionRequestHandler implements RequestHandler<Message2> {
    public final Function2<DelayedCommand<Message2>, Continuation<? super Result<?>>, Object> handler;

    public FunctionRequestHandler(Function2<? super DelayedCommand<Message2>, ? super Continuation<? super Result<?>>, ? extends Object> handler) {
        // The cast only narrows the generic types. The same function object is kept.
        this.handler = (Function2<DelayedCommand<Message2>, Continuation<? super Result<?>>, Object>) (Function2) handler;
    }

    @Override
    public final Object handle(@NotNull DelayedCommand<Message2> delayedCommand, @NotNull Continuation<? super Result<?>> continuation) {
        return this.handler.invoke(delayedCommand, continuation);
    }
}
