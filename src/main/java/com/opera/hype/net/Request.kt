package com.opera.hype.net

/**
 * A command the client sends and whose response it awaits. The response is parsed as
 * [responseType]; Unit responses are not parsed. A transient request is never kept for later: it
 * fails at once when it cannot be sent.
 */
open class Request<R>(
    name: String,
    args: Args,
    isTransient: Boolean = false,
    val withResponse: Boolean = true,
    val responseType: Class<*> = Unit::class.java,
    val withRetry: Boolean = false,
    requestTimeoutMillis: Long = Net.defaultTimeoutMillis
) : Command(name, args, 0, requestTimeoutMillis) {
    open val requiresAuth: Boolean = false
    open val requiresReady: Boolean = true
    open val isTransient: Boolean = isTransient
}
