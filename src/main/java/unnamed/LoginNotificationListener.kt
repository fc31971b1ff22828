/*
 * After a successful login whose response carries a notification config, launches a notification
 * verification on the main scope, using this listener and that config.
 */
package unnamed

import com.opera.hype.HypePreferences
import com.opera.hype.net.protocol.Login
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LoginNotificationListener(
    internal val prefs: HypePreferences,
    internal val commandQueue: RequestQueue,
    private val mainScope: CoroutineScope,
    internal val statsManager: StatsManager
) : Login.Listener {

    override fun onLoginSucceeded(response: Login.Response?) {
        // A null response or a null config starts nothing.
        response?.notificationConfig?.let {
            this.mainScope.launch {
                NotificationsVerifyLambda(this@LoginNotificationListener, it).invoke()
            }
        }
    }

}
