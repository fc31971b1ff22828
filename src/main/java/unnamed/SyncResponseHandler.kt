package unnamed

import com.opera.hype.user.protocol.UserPresentation

class SyncResponseHandler(
    @JvmField val registrar: UserManager.CommandRegistrar,
    @JvmField val request: UserPresentation.Get
) : ArityLambda(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        (p1 as Number).toLong()
        val result = p2 as com.opera.hype.net.Result<*, *>
        // Failed results are dropped. Only a success launches registration on the main scope.
        if (result.isSuccess()) {
            val anonymousClass = registrar
            ProgramUtils.launchCoroutine(
                anonymousClass.mainScope,
                null,
                null,
                registerPresentation(anonymousClass, request, result, null),
                3
            )
        }
    }
}
