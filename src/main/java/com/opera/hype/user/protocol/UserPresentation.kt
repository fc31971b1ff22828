/*
 * Holds a user's presentation fields as command arguments and groups the commands that use them.
 * Get fetches one user's presentation by ID, Update.In carries an incoming change for a user, and
 * Update.Out sends a presentation with no user ID. Every field defaults to null, so a partial
 * presentation can be built.
 */
package com.opera.hype.user.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand
import com.opera.hype.net.Request

data class UserPresentation(
        val nickname: String? = null,
        val avatarUploadId: String? = null,
        val identityKey: String? = null,
        val bot: Int? = null,
        val capabilities: Int? = null,
        val seqno: Int? = null,
) : Command.Args {
    override fun asString(masked: Boolean) = toString()

    /**
     * isTransient defaults to false when called from Java or Kotlin, and the next positional flag
     * is always passed as true.
     */
    class Get @JvmOverloads constructor(override val args: Args, isTransient: Boolean = false) :
        Request<UserPresentation>(NAME, args, isTransient, true, responseType = UserPresentation::class.java) {
        data class Args(val userId: String) : Command.Args {
            override fun asString(masked: Boolean) = toString()
        }

        companion object {
            const val NAME = "user_presentation"
        }
    }

    object Update {
        /**
         * Update.In and Update.Out share this command name.
         */
        const val NAME = "user_presentation_update"

        class In(override val args: Args) : IncomingCommand(NAME, args) {
            data class Args(val userId: String, val presentation: UserPresentation) : Command.Args {
                override fun asString(masked: Boolean) = toString()
            }
        }

        class Out(override val args: UserPresentation) : Request<Unit>(NAME, args, responseType = Unit::class.java)
    }
}
