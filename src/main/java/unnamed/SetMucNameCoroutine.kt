/*
 * Renames a multi-user chat: writes the new name to the local chat store first, then sends a
 * presentation update with the same jid and name; if the local write throws, nothing is sent.
 */
package unnamed

import com.opera.hype.chat.protocol.MucPresentationUpdateOut
import com.opera.hype.chat.MultiUserChatManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SetMucNameCoroutine(
    val multiUserChatManager: MultiUserChatManager,
    val mucJid: String,
    val mucName: String,
    continuation: Continuation<in SetMucNameCoroutine>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val manager = this.multiUserChatManager
        manager.chatDao.updateMucName(this.mucJid, this.mucName)
        manager.requests.send(MucPresentationUpdateOut(this.mucJid, this.mucName))
    }
}
