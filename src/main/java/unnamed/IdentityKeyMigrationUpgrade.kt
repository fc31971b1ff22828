/*
 * Checks that the identity key stored for the user matches the Curve25519 key of the saved
 * encryption account, and rewrites the stored key when the two differ. upgrade returns quietly at
 * the first missing piece: no account, no identity, no serialized context, or an account that
 * fails to deserialize.
 */
package unnamed

import org.matrix.olm.OlmException

internal class IdentityKeyMigrationUpgrade(
    private val migration: IdentityKeyMigration
) {
    suspend fun upgrade() {
        val accountInfo = migration.accountManager.awaitAccount() ?: return

        val userKey = migration.accountManager.awaitIdentity() ?: return
        val serializedAccount = accountInfo.encryptionContext ?: return

        migration.lazyEncryptionContext.get()
        // an account that cannot be deserialized is logged and skipped
        val account = try {
            val holder = OlmAccountHolder()
            holder.account.deserialize(serializedAccount, OlmAccountHolder.EMPTY)
            holder
        } catch (e: OlmException) {
            Logger.forTag("Encryption/Context").error("failed to deserialize: $e")
            null
        } ?: return

        val accountCurve25519Key = account.curve25519Key
        val userCurve25519Key = userKey.identityKey
        // On a mismatch the account's key wins: both keys are logged, the account's key is written
        // over the user's identity key for this account id, and the mismatch is reported as a
        // stats event.
        if (accountCurve25519Key != userCurve25519Key) {
            Logger.forTag("IdentityKeyMigration").log(
                "Identity keys are out of sync: account key=$accountCurve25519Key, " +
                    "user key=$userCurve25519Key. Account: $accountInfo, User: $userKey"
            )

            migration.accountManager.updateIdentityKey(accountInfo.id, accountCurve25519Key)
            migration.lazyStatsEvents.get().track(StatsEvent.Migration.IdentityKeyMismatch(accountInfo.id))
        }
    }
}
