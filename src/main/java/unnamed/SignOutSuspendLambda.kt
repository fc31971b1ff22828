/*
 * Sends Destruct first when asked; on failure returns SignOutError and keeps the account, else
 * clears it and returns null.
 */
package unnamed

import com.opera.hype.account.protocol.Destruct

suspend fun signOut(destructOnSignOut: Boolean, useCase: SignOutUseCase): SignOutError? {
    if (destructOnSignOut) {
        val sendResult = useCase.commandSender.execute(Destruct())
        if (!sendResult.awaitResult().isSuccess) return SignOutError
    }
    useCase.accountDao.clearAccount()
    return null
}
