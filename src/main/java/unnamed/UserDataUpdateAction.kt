package unnamed

import com.opera.hype.account.protocol.UserData

class UserDataUpdateAction(
        val manager: AccountManager,
        val response: UserData.Response
) {
    suspend operator fun invoke() {
        // Every registered listener receives the same response, in iteration order.
        manager.listeners.forEach {
            it.onUserDataResponse(response)
        }
    }
}
