package unnamed

import com.opera.hype.account.protocol.Register
import com.opera.hype.net.Result

/**
 * What follows `user_create`: the account the server made (its id and password) is stored, with
 * the account's own user row under the nickname that was sent. A failed result stores nothing.
 */
internal class UserRegisterCommand(
    private val registrar: AccountManager.AccountCommandRegistrar,
    private val cmd: Register,
) {
    suspend fun process(result: Result<Register.Response>) {
        val response = result.data ?: return
        registrar.accountManager.storeAccount(
            ChatInfo(response.userId, response.password),
            cmd.args.nickname,
            response.restore,
        )
    }
}
