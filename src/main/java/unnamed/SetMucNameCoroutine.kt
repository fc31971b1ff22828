package unnamed

import com.opera.hype.chat.protocol.MucPresentationUpdateOut
import com.opera.hype.chat.MultiUserChatManager

@DebugMetadata(
    c = "com.opera.hype.chat.MultiUserChatManager\$setMucName\$1",
    f = "MultiUserChatManager.kt",
    l = [237],
    m = "invokeSuspend"
)
/**
 * Saves the new chat name through the chat DAO, then sends a MucPresentationUpdateOut carrying the
 * same jid and name.
 */
class SetMucNameCoroutine(
    val multiUserChatManager: MultiUserChatManager,
    val mucJid: String,
    val mucName: String,
    continuation: Continuation<in SetMucNameCoroutine>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SetMucNameCoroutine(multiUserChatManager, this.mucJid, this.mucName, completion as Continuation<in SetMucNameCoroutine>) as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope, completion as Continuation<*>) as SetMucNameCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val manager = this.multiUserChatManager
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val chatDao = manager.getChatDao2()
                // label is advanced before the call so a resume enters branch 1 and does not write
                // the name twice.
                label = 1
                if (chatDao.updateMucName(this.mucJid, this.mucName, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultUtils.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached only after the DAO update completes; if the update fails, no request is sent.
        manager.requests.send(MucPresentationUpdateOut(this.mucJid, this.mucName))
        return Unit
    }
}
