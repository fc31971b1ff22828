/*
 * Handles a user-data command result. On success with non-null data, it launches an update action
 * on the account manager's main scope.
 */
package unnamed

import com.opera.hype.account.protocol.UserData
import com.opera.hype.net.Result
import kotlin.jvm.internal.Lambda

internal class UserDataResultHandler(val repository: AccountManager.AccountCommandRegistrar) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        (p1 as Number).toLong()
        // The cast is unchecked for the generic type, so a wrong payload only fails later on use.
        val res: (Result<UserData.Response?>) = p2 as (Result<UserData.Response?>)
        if (res.isSuccess) {
            res.data?.let {
                ProgramUtils.launchCoroutine(repository.accountManager.mainScope, block = { UserDataUpdateAction(repository.accountManager, it)() })
            }
        }
    }

}
