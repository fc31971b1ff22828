/*
 * Handles an incoming push of default permissions per scope, and turns its arguments into flat
 * permission entries plus a metadata record that carries the message's sequence number.
 */
package com.opera.hype.permission.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand
import com.opera.hype.permission.DefaultPermissions
import unnamed.DefaultPermissionEntry
import unnamed.isSupportedScope

class DefaultPermissionsUpdated(
    override val args: Args
) : IncomingCommand(
    name = NAME,
    args = args
) {

    data class Args(
        val seqno: Int,
        val scopes: Map<String, DefaultPermissions>
    ) : Command.StringifyArgs {
        fun toDefaultPermissions(): List<DefaultPermissionEntry> {
            // Scopes that fail isSupportedScope contribute nothing; with one supported and one
            // unsupported scope, only the supported scope's entries appear, and an empty map gives
            // an empty list.
            return scopes.flatMap { (scopeName, defaultPermissions) ->
                if (scopeName.isSupportedScope()) {
                    defaultPermissions.toList(scopeName)
                } else emptyList()
            }
        }

        fun toMetadata(): DefaultPermissions.DefaultPermissionsRecord {
            // The first record field is always 0; only seqno comes from the message.
            return DefaultPermissions.DefaultPermissionsRecord(0, seqno)
        }
    }

    companion object {
        const val NAME = "default_permissions_updated"
    }
}
