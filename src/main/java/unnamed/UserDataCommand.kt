package unnamed

import com.opera.hype.account.protocol.UserData
import com.opera.hype.net.Result

/** What follows `user_data`: the listeners get the response. A failed result reaches nobody. */
internal class UserDataCommand(private val registrar: AccountManager.AccountCommandRegistrar) {
    suspend fun process(result: Result<UserData.Response>) {
        val response = result.data ?: return
        registrar.accountManager.notifyUserData(response)
    }
}
