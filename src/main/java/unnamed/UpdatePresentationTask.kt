package unnamed

import com.opera.hype.net.Result
import com.opera.hype.user.protocol.UserPresentation

/**
 * Stores the [UserPresentation] received for a [UserPresentation.Get] request.
 *
 * @param request Presentation request.
 * @property presentationRef Result holding the received [UserPresentation].
 */
internal class UpdatePresentationTask(
    private val registrar: UserManager.CommandRegistrar,
    private val request: UserPresentation.Get,
    private val presentationRef: Result<UserPresentation>
) {
    suspend fun execute() {
        val userManager: UserManager = registrar.userManager
        // Throws NullPointerException if the result carries no data, so this task must only be
        // built for a result that holds a presentation.
        userManager.updateUserPresentation(request.args.userId, presentationRef.data!!)
    }
}
