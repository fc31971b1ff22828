/*
 * Adapts a two-argument suspend-style function into a RequestHandler for incoming commands: handle
 * passes the delayed command and the continuation straight to the function and returns whatever it
 * returns, either a result or the coroutine-suspended marker.
 */
package com.opera.hype.net;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import unnamed.DelayedCommand;

public final class FunctionRequestHandler implements RequestHandler<IncomingCommand> {
    public final Function2<DelayedCommand<IncomingCommand>, Continuation<? super Result<?>>, Object> handler;

    public FunctionRequestHandler(Function2<? super DelayedCommand<IncomingCommand>, ? super Continuation<? super Result<?>>, ? extends Object> handler) {
        // The unchecked cast narrows the function's wildcard types so invoke can be called
        // directly; nothing is checked at runtime.
        this.handler = (Function2<DelayedCommand<IncomingCommand>, Continuation<? super Result<?>>, Object>) (Function2) handler;
    }

    @Override
    public final Object handle(@NotNull DelayedCommand<IncomingCommand> delayedCommand, @NotNull Continuation<? super Result<?>> continuation) {
        return this.handler.invoke(delayedCommand, continuation);
    }
}
