/*
 * Sends the outcome of a login request to every listener of the registrar. The result must be a
 * Result, or the cast throws. On success its data must be a Login.Response.
 */
package unnamed

import com.opera.hype.net.Result
import com.opera.hype.net.protocol.Login
import java.net.HttpURLConnection

internal class LoginResultHandler(private val owner: LoginListenersRegistrar) :
    (@ParameterName("task") Any?, @ParameterName("result") Any?) -> Unit {
    override fun invoke(task: Any?, result: Any?) {
        result as Result<*>
        if (result.isSuccess) {
            val login = result.data as Login.Response
            for (listener in owner.listeners) {
                listener.onLoginSucceeded(login)
            }
        } else {
            // HTTP 401 is reported as WRONG_PASSWORD. Any other error status gives OTHER.
            val reason = if (result.error.hasStatusCode(HttpURLConnection.HTTP_UNAUTHORIZED)) {
                Login.FailReason.WRONG_PASSWORD
            } else {
                Login.FailReason.OTHER
            }
            for (listener in owner.listeners) {
                listener.onLoginFailed(reason)
            }
        }
    }
}
