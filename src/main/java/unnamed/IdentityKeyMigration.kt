package unnamed

import javax.inject.Provider

/**
 * What the identity-key check of IdentityKeyMigrationUpgrade reads: the account store, the
 * encryption context (got once so it is set up first) and the stats. chatB r13: written from the
 * calls of IdentityKeyMigrationUpgrade; nothing builds it yet.
 */
internal class IdentityKeyMigration(
    val accountManager: AccountManager,
    val lazyEncryptionContext: Provider<EncryptionAccountManager>,
    val lazyStatsEvents: Provider<StatsManager>,
)
