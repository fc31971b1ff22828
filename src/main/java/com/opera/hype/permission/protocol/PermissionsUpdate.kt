/*
 * Sends a permission object as an update; the reply is read into Response.
 */
package com.opera.hype.permission.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request
import com.opera.hype.permission.PermissionObject

class PermissionsUpdate(
    override val args: Args
) : Request<PermissionsUpdate.Response>(
    name = NAME,
    args = args,
    responseType = PermissionsUpdate.Response::class.java
) {

    data class Args(
        val permissions: PermissionObject
    ) : Command.StringifyArgs

    /**
     * The reply carries only a seqno, not the permissions themselves.
     */
    data class Response(
        val seqno: Int
    )

    companion object {
        const val NAME = "permissions_update"
    }
}
