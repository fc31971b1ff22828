/*
 * Passes one user data response to every listener registered on the account manager, in iteration
 * order.
 */
package unnamed

import com.opera.hype.account.protocol.UserData

internal class UserDataUpdateAction(
        val manager: AccountManager,
        val response: UserData.Response
) {
    suspend operator fun invoke() {
        manager.listeners.forEach {
            it.onUserData(response)
        }
    }
}
