/*
 * Models the incoming contact_registered notification, which carries a user id and a phone hash.
 */
package com.opera.hype.contact.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand as Notification

class ContactRegistered(override val args: Args) : Notification(NAME, args) {
    data class Args(val userId: String, val phoneHash: String) : Command.Args {
        /**
         * Ignores the masked flag, so both values appear in full in logs.
         */
        override fun asString(masked: Boolean) = toString()
    }

    companion object {
        const val NAME = "contact_registered"
    }
}
