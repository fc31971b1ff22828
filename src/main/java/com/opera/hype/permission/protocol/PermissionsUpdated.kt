package com.opera.hype.permission.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Message2
import com.opera.hype.permission.PermissionObject

/**
 * A Message2 rather than a Request, so no response type is declared.
 */
class PermissionsUpdated(
    override val args: Args
) : Message2(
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
