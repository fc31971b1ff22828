/*
 * Once the connection job has finished, decides whether a prioritized command is sent now, queued
 * for later or failed at once.
 */
package com.opera.hype.net

import unnamed.PriorityCommandTask

internal suspend fun sendCoroutine(net: Net, message: PriorityCommandTask<*>) {
    with(net) {
        joinConnectionJob()
        val session = connectionState.session
        val queue = outQueue
        // Without a session or the required auth or ready state, transient commands fail
        // immediately and all others wait in the out-queue.
        if (session == null ||
                (message.command.requiresAuth && !stateFlow().value.isConnected) ||
                (message.command.requiresReady && !stateFlow().value.isReady)) {
            if (message.command.isTransient) {
                message.complete(Result.failure(CommandErrors.TransientErrors.noInternet))
            } else {
                @Suppress("UNCHECKED_CAST")
                queue.add(message as PriorityCommandTask<Any>)
            }
            return
        }
        // On the send path the command is added to the queue before send is called.
        @Suppress("UNCHECKED_CAST")
        queue.add(message as PriorityCommandTask<Any>)
        send(session, message)
    }
}
