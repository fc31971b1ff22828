package unnamed

import com.opera.hype.account.protocol.Register
import com.opera.hype.account.protocol.UserData

/** Told about the account's life: created, its data restored or received, removed. */
interface AccountRestoreListener {
    suspend fun onAccountCreated() {}

    suspend fun onUserData(response: UserData.Response) {}

    fun onRestore(restore: Register.Restore?) {}

    fun onAccountRemoved() {}

    suspend fun onFcmSync() {}
}
