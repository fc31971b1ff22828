package com.opera.hype.permission.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand
import com.opera.hype.permission.PermissionObject

/**
 * An IncomingCommand rather than a Request, so no response type is declared.
 */
class PermissionsUpdated(
    override val args: Args
) : IncomingCommand(
    name = NAME,
    args = args
) {

    data class Args(
        val permissions: PermissionObject
    ) : Command.StringifyArgs

    companion object {
        const val NAME = "permissions_updated"
    }
}
