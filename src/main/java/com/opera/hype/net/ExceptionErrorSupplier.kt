/*
 * Logs the exception and returns a failed Result whose Error carries code 6002 and the exception's
 * message, or a fallback text when the message is null.
 */
package com.opera.hype.net

import unnamed.logger

internal class ExceptionErrorSupplier(private val exception: Exception) : () -> Result<Any> {
    override fun invoke(): Result<Any> {
        "Net".logger().warn("$exception")
        return Result.failure(
            Error(
                6002,
                exception.message ?: "JSON syntax error"
            )
        )
    }
}
