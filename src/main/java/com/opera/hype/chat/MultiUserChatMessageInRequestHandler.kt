/*
 * Each group chat command has its args cast to that command's own Args type and passed to
 * MultiUserChatManager. A subscription or presentation update is wrapped in a one-entry
 * MucList.Response keyed by the muc id, so it reaches the manager the same way a full chat list
 * does.
 */
package com.opera.hype.chat

import com.opera.hype.chat.protocol.MucList
import com.opera.hype.chat.protocol.MucPresentationUpdateIn
import com.opera.hype.chat.protocol.MucSubscribed
import com.opera.hype.chat.protocol.MucUnsubscribed
import com.opera.hype.chat.protocol.MucUserJoin
import com.opera.hype.chat.protocol.MucUserLeave
import com.opera.hype.net.IncomingCommand
import com.opera.hype.net.RequestHandler
import com.opera.hype.net.Result
import unnamed.DelayedCommand
import unnamed.getValue

/**
 * Answers the server's group chat events: subscriptions and presentation changes update the local
 * chat rows, joins and leaves the member rows.
 */
class MultiUserChatMessageInRequestHandler(
    lazyManager: dagger.Lazy<MultiUserChatManager>
) : RequestHandler<IncomingCommand> {
    /**
     * Delegated to lazyManager, so the delegate is only consulted when a command reads the
     * manager, not when the handler is built.
     */
    private val manager: MultiUserChatManager by lazyManager

    override suspend fun handle(delayedCommand: DelayedCommand<IncomingCommand>): Result<*> {
        // A MucSubscribed with a null presentation changes nothing, and a command of any other
        // type matches no branch.
        when (val command = delayedCommand.command) {
            is MucSubscribed -> (command.args as MucSubscribed.Args).let { args ->
                args.presentation?.let { manager.onMucListReceived(MucList.Response().apply { put(args.mucId, it) }) }
            }
            is MucPresentationUpdateIn -> (command.args as MucPresentationUpdateIn.Args).let { args ->
                manager.onMucListReceived(MucList.Response().apply { put(args.mucId, args.presentation) })
            }
            is MucUnsubscribed -> manager.onMucUnsubscribed((command.args as MucUnsubscribed.Args).mucId)
            is MucUserLeave -> manager.onMucUserLeave(command.args as MucUserLeave.Args)
            is MucUserJoin -> manager.onMucUserJoin(command.args as MucUserJoin.Args)
        }
        // Success is returned for every command, even one that no branch handled.
        return Result.success()
    }
}
