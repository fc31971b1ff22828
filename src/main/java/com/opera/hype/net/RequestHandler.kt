package com.opera.hype.net

import unnamed.DelayedCommand

/**
 * Answers one incoming command. A [RequestFilter] also takes several matching commands as one
 * batch. (RequestHandler.java is the decompiled form of this interface and stays out.)
 */
interface RequestHandler<C : IncomingCommand> {

    interface RequestFilter {
        fun matches(delayedCommand: DelayedCommand<IncomingCommand>, list: List<DelayedCommand<IncomingCommand>>): Boolean

        suspend fun filter(list: List<DelayedCommand<IncomingCommand>>): Result<*>
    }

    suspend fun handle(delayedCommand: DelayedCommand<C>): Result<*>
}
