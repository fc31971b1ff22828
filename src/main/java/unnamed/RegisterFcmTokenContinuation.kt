/*
 * Suspending task that registers the FCM token with a preset enabled flag.
 */
package unnamed

class RegisterFcmTokenContinuation(
    private val registrar: FcmTokenRegistrar,
    private val enabled: Boolean
) {
    suspend fun run() {
            registrar.registerFcmTokenNow(enabled)
    }
}
