/*
 * Applies a freshly loaded account to a connection by storing it in the shared holder, then
 * choosing to reconnect, stay read-only or log in. A connection that already held an account, or
 * whose protocol mode no longer matches whether an account exists, is disconnected. A failed login
 * always updates the retry strategy, but only errors other than 401 or 404 also disconnect.
 */
package com.opera.hype.net

import unnamed.Account
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger
import unnamed.SerializableHolder
import kotlinx.coroutines.ensureActive
import unnamed.hasStatusCode

internal suspend fun handleConnectionLogin(
        scope: CoroutineScope,
        accountHolder: SerializableHolder<Account>,
        connection: ConnectionHandler,
        guard: ConnectionGuard,
        readOnly: Boolean,
        account: Account?
) {
    scope.ensureActive()

    Logger.tag("Net/ConnectionHandler").info("Loaded account: ${account?.id}")

    // Must be read before the holder is overwritten on the next line.
    val wasAuthenticated = accountHolder.value != null
    accountHolder.value = account

    if (wasAuthenticated) {
        Logger.tag("Net/ConnectionHandler").info("The connection was already authenticated, will re-connect")
        connection.retryStrategy = connection.retryStrategy.reset(true)
        guard.disconnect()
        return
    }

    // Four cases remain: an account on a read-only protocol or no account on a normal protocol is
    // a mismatch that reconnects; no account on read-only settles as is; an account on a normal
    // protocol logs in.
    val read = account != null
    if (read && readOnly) {
        Logger.tag("Net/ConnectionHandler").info("Was using a read-only protocol, will re-connect")
        guard.disconnect()
        return
    } else if (!read && !readOnly) {
        Logger.tag("Net/ConnectionHandler").info("Was using a normal protocol, will re-connect")
        guard.disconnect()
        return
    }

    if (!read && readOnly) {
        scope.ensureActive()
        connection.retryStrategy = connection.retryStrategy.next(null, true)
        guard.reset()
        return
    }

    Logger.tag("Net/ConnectionHandler").info("Will log in")
    // Non-null here, because every path with a null account has returned above.
    val loginError = connection.commands.login(account!!)

    scope.ensureActive()

    connection.retryStrategy = connection.retryStrategy.next(loginError, true)
    guard.setConnected(loginError == null)

    if (loginError != null) {
        if (loginError.hasStatusCode(401) ||
            loginError.hasStatusCode(404)) {
            Logger.tag("Net/ConnectionHandler").info("Permanent login error: $loginError. Will NOT disconnect.")
        } else {
            Logger.tag("Net/ConnectionHandler").info("Temporary login error: $loginError. Will disconnect.")
            guard.disconnect()
        }
    }
}
