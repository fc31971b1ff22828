/*
 * Handles the result of a participant-list request: a successful, non-null response is passed to
 * the chat manager's participant-list handling on its main scope.
 */
package com.opera.hype.chat

import com.opera.hype.chat.protocol.MucParticipantList
import com.opera.hype.net.Result
import kotlinx.coroutines.launch

class ParticipantListResultHandler(
    private val participantList: MucParticipantList,
    private val managerRef: MultiUserChatManager.MultiUserChatRegistrar
) : (Long, Result<MucParticipantList.Response>) -> Unit {
    override fun invoke(p1: Long, result: Result<MucParticipantList.Response>) {
        if (!result.isSuccess) return
        val resp = result.data ?: return
        // The chat id is read from the request this handler was built with. The cast throws if its
        // args are of another type.
        val args = participantList.args as MucParticipantList.Args
        val manager = managerRef.multiUserChatManager
        val mucId = args.mucId
        manager.mainScope.launch {
            manager.mucListReceivedCoroutine(
                mucId = mucId,
                response = resp
            )
        }
    }
}
