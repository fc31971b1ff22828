package com.opera.hype.net

import unnamed.DelayedCommand

/**
 * Answers one incoming command. A [RequestFilter] also takes several matching commands as one
 * batch. (RequestHandler.java is the decompiled form of this interface and stays out.)
 */
interface RequestHandler<C : Message2> {

    interface RequestFilter {
        fun matches(delayedCommand: DelayedCommand<Message2>, list: List<DelayedCommand<Message2>>): Boolean

        suspend fun filter(list: List<DelayedCommand<Message2>>): Result<*>
    }

    suspend fun handle(delayedCommand: DelayedCommand<C>): Result<*>
}
