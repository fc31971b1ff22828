/*
 * Sends a muc id with an optional name and avatar upload id as the muc_presentation_update
 * request, whose response is decoded as Unit. The secondary constructor leaves either optional
 * field null when it is omitted.
 */
package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class MucPresentationUpdateOut(args: Args) : Request<Unit>(
    NAME, args, responseType = Unit::class.java
) {

    constructor(mucId: String, name: String? = null, avatarUploadId: String? = null)
        : this(Args(mucId, name, avatarUploadId))

    companion object {
        const val NAME = "muc_presentation_update"
    }

    data class Args(
        val mucId: String,
        val name: String?,
        val avatarUploadId: String?
    ) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }
}
