/*
 * Defines the user_destruct request: it has no arguments and no response body, and it needs an
 * authenticated session.
 */
package com.opera.hype.account.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class Destruct : Request<Unit>(
    NAME,
    Command.Args.None,
    responseType = Unit::class.java
) {
    override val requiresAuth = true

    companion object {
        const val NAME = "user_destruct"
    }
}
