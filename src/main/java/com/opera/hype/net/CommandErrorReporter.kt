/*
 * Reports a failed command to the connection listener as an unsuccessful response whose error is a
 * bad-request error built from the exception's message.
 */
package com.opera.hype.net

import unnamed.ResponseData as Response

internal class CommandErrorReporter(
    private val requestId: Long,
    private val error: Exception,
    private val listener: Net.ConnectionListener,
    private val transport: Connection.Session,
    private val commandData: Long,
    private val commandName: String
) {

    fun report() {
        listener.reportCommandDone(
            transport,
            Response(
                requestId,
                false,
                error = CommandErrors.badRequest(error.message ?: "Unexpected error")
            ),
            commandData,
            commandName,
            0L
        )
    }

}
