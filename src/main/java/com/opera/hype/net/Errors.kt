/*
 * Shared error values, and conversion of a caught exception into an Error.
 */
package com.opera.hype.net

object Errors {
    val connectionLost = Error(6004, reason = "Connection lost", transient = true)

    fun fromException(e: Exception): Error = ExceptionErrorSupplier(e)().error!!
}
