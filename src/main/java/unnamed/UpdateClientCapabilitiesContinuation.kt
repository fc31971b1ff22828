/*
 * Stores the encryption flag for the account, and only when the DAO returns a positive count sends
 * the flags as a user presentation update.
 */
package unnamed

import com.opera.hype.user.protocol.UserPresentation

private suspend fun AccountManager.updateClientCapabilities(accountId: String) {
    val flags = Flags.Builder()
        .apply { setFlag(Capability.ENCRYPTION, true) }
        .build()

    if (db.getSettingsDao().addRecord(accountId, flags) > 0) {
        commands.send(
            UserPresentation.Update.Out(UserPresentation(capabilities = flags.flags))
        )
    }
}
