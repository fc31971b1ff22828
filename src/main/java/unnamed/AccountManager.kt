/*
 * Keeps the signed-in account and its own user row in the local database and tells the server
 * about profile changes. The DAO flows are shared eagerly on mainScope, so `awaitAccount` and
 * `awaitIdentity` read the latest row. In `init`, changes to the account id are written to
 * preferences, and restore listeners hear when the account disappears. Writes that must commit
 * together run inside a Room transaction, and listeners or the server are told only afterwards.
 * `AccountCommandRegistrar` wires the server commands: replies to `user_create` and `user_data`
 * are processed on mainScope, and incoming `user_data_updated` events trigger a fresh `user_data`
 * request.
 */
package unnamed

import androidx.core.content.edit
import androidx.room.withTransaction
import com.opera.hype.HypeDatabase
import com.opera.hype.HypePreferences
import com.opera.hype.account.protocol.Destruct
import com.opera.hype.account.protocol.Register
import com.opera.hype.account.protocol.UpdateData
import com.opera.hype.account.protocol.UserData
import com.opera.hype.account.protocol.UserDataUpdated
import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.IncomingCommand
import com.opera.hype.net.Requests
import com.opera.hype.net.Request
import com.opera.hype.net.Result
import com.opera.hype.user.protocol.UserPresentation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import unnamed.getValue

internal class AccountManager(
    internal val mainScope: CoroutineScope,
    lazyRequests: dagger.Lazy<Requests>,
    private val prefs: HypePreferences,
    lazyDb: dagger.Lazy<HypeDatabase>,
    lazyDao: dagger.Lazy<AccountDao>,
    lazyEncryptionAccountManager: dagger.Lazy<EncryptionAccountManager>,
    lazyListeners: dagger.Lazy<Set<@JvmSuppressWildcards AccountRestoreListener>>,
    internal val commands: Requests,
) : AccountProvider {

    /**
     * These dependencies come from the dagger.Lazy delegates and are resolved on first access, not
     * at construction; `commands` is injected directly.
     */
    internal val db: HypeDatabase by lazyDb
    private val dao: AccountDao by lazyDao
    private val encryptionAccountManager: EncryptionAccountManager by lazyEncryptionAccountManager
    private val requests: Requests by lazyRequests
    internal val listeners: Set<AccountRestoreListener> by lazyListeners

    /**
     * Collection starts at once, and the last row is replayed to late subscribers, which lets
     * `awaitAccount` see the current value without a new query.
     */
    override val accountState: SharedFlow<Account?> by lazy {
        dao.get()
            .shareIn(mainScope, SharingStarted.Eagerly, 1)
    }

    /**
     * Unlike accountState, an identical identity row from the DAO is not re-emitted.
     */
    override val identityState: SharedFlow<User?> by lazy {
        dao.getIdentity()
            .distinctUntilChanged()
            .shareIn(mainScope, SharingStarted.Eagerly, 1)
    }

    init {
        // Launched so that construction does not wait for the network.
        mainScope.launch { syncLastLoggedInUser() }

        // Store the current account id and notify listeners once the account is gone
        accountState
            .onEach { account ->
                val newId = account?.accountId ?: ""
                // Same id as stored, so nothing to record; a null account maps to an empty id, so
                // repeated nulls are skipped after the first.
                if (newId == prefs.getUser()) return@onEach
                prefs.sharedPreferences.edit().putString("user", newId).apply()

                // Listeners hear only of the change to no account, once per such change, because
                // the id check above filters repeats.
                if (account != null) return@onEach

                listeners.forEach { it.onAccountRemoved() }
            }
            .launchIn(mainScope)
    }

    override suspend fun awaitAccount(): Account? {
        return accountState.safeFirst()
    }

    override suspend fun awaitIdentity(): User? {
        return identityState.safeFirst()
    }

    /**
     * Keeps the account that `user_create` made: the account row (with its olm state) and the
     * account's own user row (with the olm identity key) commit together, then the restore
     * listeners hear of it.
     */
    internal suspend fun storeAccount(account: Account, nickname: String, restore: Register.Restore?, identityKey: String) {
        // The user row and the account row commit or fail as one; listeners run after the block,
        // so they only see committed data.
        db.withTransaction {
            db.getSettingsDao().saveEntry(User(id = account.id, name = nickname, slot = User.SLOT_ME, identityKey = identityKey))
            dao.insert(account)
        }
        // For each listener, onRestore is called before onAccountCreated.
        listeners.forEach {
            it.onRestore(restore)
            it.onAccountCreated()
        }
    }

    /** Stores the identity's user row (the account's own user). */
    internal suspend fun storeIdentity(identity: User) = db.getSettingsDao().saveEntry(identity)

    /** Hands the `user_data` response to the restore listeners. */
    internal suspend fun notifyUserData(response: UserData.Response) = listeners.forEach { it.onUserData(response) }

    /** Renames the account's own user, here and on the server (`user_presentation_update`). */
    fun changeUsername(name: String) {
        mainScope.launch {
            // With no account stored, the rename is dropped, and neither the database nor the
            // server is touched.
            val accountId = awaitAccount()?.accountId ?: return@launch
            // The local row changes before the server is told, so the UI reflects it even if
            // sending fails later.
            db.getSettingsDao().updateName(accountId, name)
            commands.send(UserPresentation.Update.Out(UserPresentation(nickname = name)))
        }
    }

    /**
     * Stores the avatar upload id locally, then sends that same id as the presentation's
     * avatarUploadId.
     */
    suspend fun updateUserImage(accountId: String, avatar: String) {
        db.getSettingsDao().updateAvatar(accountId, avatar)
        commands.send(UserPresentation.Update.Out(UserPresentation(
            avatarUploadId = avatar
        )))
    }

    /** Keeps the account's olm state (EncryptionAccountManager saves it after each use). */
    suspend fun updateEncryptionContext(accountId: String, context: ByteArray) {
        dao.updateEncryptionContext(accountId, context)
    }

    suspend fun updateIdentityKey(accountId: String, publicKey: String) {
        // `updated` is the count of rows changed; zero means no user row exists for accountId.
        val updated = db.getSettingsDao().updateIdentityKey(accountId, publicKey)
        // The new key is sent to the server only when a local row was actually changed.
        if (updated > 0) {
            commands.send(UserPresentation.Update.Out(UserPresentation(
                identityKey = publicKey
            )))
        } else {
            DebugAssert
        }
    }

    private suspend fun syncLastLoggedInUser() {
        // Suspends until the network's active flow first emits true.
        requests.net.isActive().first { it }

        val prefUser = prefs.getUser()
        val lastLoggedInUser = prefs.sharedPreferences.getString("last_logged_in_user", null)
        // Two nulls also count as the same user.
        val sameUser = (prefUser == lastLoggedInUser)

        // The presentation (the account's kept avatar, not its user id) is sent in both branches. Only a changed user
        // is also recorded as last_logged_in_user.
        if (!sameUser) {
            mainScope.launch {
                commands.send(UserPresentation.Update.Out(UserPresentation(avatarUploadId = awaitIdentity()?.avatar)))
            }
            prefs.sharedPreferences.edit {
                putString("last_logged_in_user", prefUser)
            }
        } else {
            mainScope.launch {
                commands.send(UserPresentation.Update.Out(UserPresentation(avatarUploadId = awaitIdentity()?.avatar)))
            }
        }
    }

    /**
     * Builds the identity with only the ENCRYPTION capability set, then stores the encryption
     * identity, the account and the TOTP secrets in one transaction. For example, two secrets give
     * two TotpSecretInfo rows, both with generation 1. The presentation goes out only after the
     * commit.
     */
    private suspend fun registerUser(
        accountInfo: Account,
        pwHash: String,
        userName: String,
        otpSecret: List<String>
    ) {
        val capabilities = Flags.Builder().apply {
            setFlag(Capability.ENCRYPTION, true)
        }.build()
        val identityInfo = User(
            id = accountInfo.accountId,
            identityKey = pwHash,
            slot = -3,
            avatar = userName,
            capabilities = capabilities
        )

        db.withTransaction {
            encryptionAccountManager.set(identityInfo)
            dao.insert(accountInfo)
            dao.insert(otpSecret.map { totpSecret ->
                TotpSecretInfo(accountId = accountInfo.accountId, generation = 1, totpSecret = totpSecret)
            })
        }

        commands.send(UserPresentation.Update.Out(UserPresentation(
            identityKey = userName,
            capabilities = capabilities.flags
        )))
    }

    /**
     * Registers the account commands. `user_destruct` and `user_data_update` get no reply handler;
     * `user_create` and `user_data` process their results on the account manager's mainScope.
     */
    class AccountCommandRegistrar(
        lazyAccountManager: dagger.Lazy<AccountManager>,
        lazyCommandSender: dagger.Lazy<RequestExecutor>
    ) : CommandRegistrar {
        private val commandSender: RequestExecutor by lazyCommandSender
        internal val accountManager: AccountManager by lazyAccountManager

        override fun register(registry: CommandRegistry) {
            registry.register("user_create",
                Register::class,
                object : CommandHandlerFactory<Register, Register.Response> {
                    override fun handle(cmd: Register): CommandResult<Register.Response> {
                        // The Long argument is ignored; processing runs in a new coroutine, so
                        // this callback returns at once.
                        return CommandResult(cmd) { _: Long, result: Result<Register.Response> -> accountManager.mainScope.launch { UserRegisterCommand(this@AccountCommandRegistrar, cmd).process(result) } }
                    }
                }
            )

            registry.register("user_destruct", Destruct::class)
            registry.register("user_data_update", UpdateData::class)
            registry.register(
                "user_data",
                UserData::class,
                object : CommandHandlerFactory<UserData, UserData.Response> {
                    override fun handle(cmd: UserData): CommandResult<UserData.Response> {
                        return CommandResult(cmd) { _: Long, result: Result<UserData.Response> -> accountManager.mainScope.launch { UserDataCommand(this@AccountCommandRegistrar).process(result) } }
                    }
                }
            )

            registry.registerHandler(
                "user_data_updated",
                UserDataUpdated::class
            ) { wrapped: DelayedCommand<IncomingCommand> ->
                val event = wrapped.command as UserDataUpdated

                // Keeps only the argument keys listed in UserData.KEYS. If an event names a and b
                // and only a is listed, `UserData([a])` is executed.
                val fields = event.args().keys.filterTo(mutableListOf()) { it in UserData.KEYS }
                if (fields.isNotEmpty()) {
                    commandSender.execute(UserData(fields))
                }

                // Reports success whether or not a request was sent.
                Result.success()
            }
        }
    }
}
