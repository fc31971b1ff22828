package com.opera.hype.net

import unnamed.CommandResult

internal suspend fun sendCoroutine(net: Net, message: CommandResult<*>) {
    with(net) {
        joinConnectionJob()
        val transport = connectionState.transport
        val queue = outQueue
        // With no transport, or without the authentication or readiness the command needs,
        // transient commands fail at once with noInternet. Other commands wait in the queue.
        if (transport == null ||
                (message.command.requiresAuth && !sessionStateMutable.value.authenticated) ||
                (message.command.requiresReady && !sessionStateMutable.value.ready)) {
            if (message.command.isTransient()) {
                message.complete(Result.failure(CommandErrors.TransientErrors.noInternet))
            } else {
                queue.enqueue(message)
            }
            return
        }
        queue.enqueue(message)
        encryptAndSend(transport, message)
    }
}
