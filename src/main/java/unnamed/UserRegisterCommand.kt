package unnamed

import com.opera.hype.account.protocol.Register
import com.opera.hype.net.Result

/**
 * What follows `user_create`: the account the server made (its id and password) is stored, with
 * the account's own user row under the nickname that was sent, with a new olm account. A failed result
 * stores nothing.
 */
internal class UserRegisterCommand(
    private val registrar: AccountManager.AccountCommandRegistrar,
    private val cmd: Register,
) {
    suspend fun process(result: Result<Register.Response>) {
        val response = result.data ?: return
        // The account's olm account is made with it: its saved state goes with the account row
        // (EncryptionAccountManager loads it), its identity key on the account's own user row.
        val (context, identityKey) = OlmAccountHolder().use { it.serializeAccount() to it.curve25519Key }
        registrar.accountManager.storeAccount(
            Account(response.userId, response.password, context),
            cmd.args.nickname,
            response.restore,
            identityKey,
        )
    }
}
