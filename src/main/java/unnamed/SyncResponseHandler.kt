/*
 * Handles the reply to a user presentation request. A successful result launches a coroutine in
 * the registrar's main scope, and that coroutine runs an update task built from the registrar, the
 * original request and the result.
 */
package unnamed

import com.opera.hype.user.protocol.UserPresentation
import kotlin.jvm.internal.Lambda

internal class SyncResponseHandler(
    @JvmField val registrar: UserManager.CommandRegistrar,
    @JvmField val request: UserPresentation.Get
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(task: Any?, response: Any?) {
        // task is the finished task (CommandTask passes itself); only the result is read.
        @Suppress("UNCHECKED_CAST")
        val result = response as com.opera.hype.net.Result<UserPresentation>
        // A failed result starts no task and is otherwise ignored here.
        if (result.isSuccess) {
            val commandRegistrar = registrar
            ProgramUtils.launchCoroutine(commandRegistrar.mainScope) {
                UpdatePresentationTask(commandRegistrar, request, result).execute()
            }
        }
    }
}
