/*
 * Defines the contacts_remove request, which sends phone hashes and expects no response body,
 * typed as Unit.
 */
package com.opera.hype.contact.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class RemoveContacts(override val args: Args) : Request<Unit>(NAME, args, responseType = Unit::class.java) {

    data class Args(val phoneHashes: List<String>) : Command.Args {
        /**
         * The masked flag is ignored, so every hash is printed either way.
         */
        override fun asString(masked: Boolean) = toString()

        override fun toString() = "Args(phoneHashes=$phoneHashes)"
    }

    companion object {
        const val NAME = "contacts_remove"
    }
}
