/*
 * Asks for the permission object of a scope, optionally narrowed to one resource, and reads the
 * reply into Response.
 */
package com.opera.hype.permission.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request
import com.opera.hype.permission.PermissionObject

class PermissionsGet(
    override val args: Args
) : Request<PermissionsGet.Response>(
    name = NAME,
    args = args,
    responseType = PermissionsGet.Response::class.java
) {

    /**
     * resource is nullable, so a request may name only a scope.
     */
    data class Args(
        val scope: String,
        val resource: String?
    ) : Command.StringifyArgs

    data class Response(
        val permissions: PermissionObject
    )

    companion object {
        const val NAME = "permissions"
    }
}
