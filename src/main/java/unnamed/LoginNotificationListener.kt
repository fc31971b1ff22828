package unnamed

import com.opera.hype.HypePreferences
import com.opera.hype.net.protocol.Login
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LoginNotificationListener(
    private val prefs: HypePreferences,
    private val commandQueue: CommandQueue,
    private val mainScope: CoroutineScope,
    private val statsManager: ChatEventForwarder
) : Login.Listener {

    override fun onLoginSucceeded(response: Login.Response?) {
        // A null response or a null notificationConfig makes this a no-op.
        response?.notificationConfig?.let {
            this.mainScope.launch {
            }
        }
    }

}
