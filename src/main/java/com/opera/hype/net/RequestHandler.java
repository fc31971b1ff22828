/*
 * Contract for handling a delayed incoming command as a suspending call that yields a Result; the
 * nested filter decides, given a command and the list of other delayed commands, whether it
 * applies, and filters a list through a continuation.
 */
package com.opera.hype.net;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import unnamed.DelayedCommand;
import unnamed.FilterContinuation;

public interface RequestHandler<C extends NetMessage> {

    interface RequestFilter {
        boolean matches(@NotNull DelayedCommand<NetMessage> delayedCommand, @NotNull List<DelayedCommand<NetMessage>> list);

        Object filter(@NotNull List list, @NotNull FilterContinuation continuation);
    }

    Object handle(@NotNull DelayedCommand<C> delayedCommand, @NotNull Continuation<? super Result<Object>> continuation);
}
