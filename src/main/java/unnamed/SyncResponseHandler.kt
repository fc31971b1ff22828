package unnamed

import com.opera.hype.user.protocol.UserPresentation
import kotlin.jvm.internal.Lambda

internal class SyncResponseHandler(
    @JvmField val registrar: UserManager.CommandRegistrar,
    @JvmField val request: UserPresentation.Get
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        // p1 is the finished task (CommandTask passes itself); only the result is read.
        @Suppress("UNCHECKED_CAST")
        val result = p2 as com.opera.hype.net.Result<UserPresentation>
        // Failed results are dropped. Only a success launches registration on the main scope.
        if (result.isSuccess) {
            val anonymousClass = registrar
            ProgramUtils.launchCoroutine(anonymousClass.mainScope) {
                UpdatePresentationTask(anonymousClass, request, result).execute()
            }
        }
    }
}
