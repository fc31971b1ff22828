/*
 * Builds the "login" request, which sends an account's user id and password and is retried on
 * failure. It needs no prior authentication. The Response may carry notification setup args, and
 * Listener gives empty default handlers for success and failure.
 */
package com.opera.hype.net.protocol

import com.opera.hype.fcm.protocol.SetupNotifications
import com.opera.hype.net.Command
import com.opera.hype.net.Request
import unnamed.Account
import unnamed.maskedValue

internal class Login(args: Args) :
    Request<Login.Response>(
        NAME,
        args,
        isTransient = true,
        responseType = Login.Response::class.java,
        withRetry = true
    ) {

    companion object {
        const val NAME = "login"
    }

    class Args(account: Account) : Command.Args {
        val userId: String = account.userId
        val password: String = account.password

        /**
         * The password goes through maskedValue, so it is hidden when masked is true, and toString
         * always passes true.
         */
        override fun asString(masked: Boolean) =
            "Args(userId='${userId}', password='${maskedValue(password, masked)}')"

        override fun toString() = asString(masked = true)
    }

    data class Response(
        val notificationConfig: SetupNotifications.Args?
    )

    /**
     * This request is transient and does not require prior authentication.
     */
    override val requiresAuth = false
    override val requiresReady = false

    /**
     * These are the two failure cases a Listener can receive.
     */
    enum class FailReason {
        WRONG_PASSWORD,
        OTHER
    }

    interface Listener {
        fun onLoginSucceeded(response: Response?) = Unit
        fun onLoginFailed(reason: FailReason) = Unit
    }
}
