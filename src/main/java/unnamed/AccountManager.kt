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
import com.opera.hype.net.HypeRequests
import com.opera.hype.net.Request
import com.opera.hype.net.Result
import com.opera.hype.user.protocol.UserPresentation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import unnamed.getValue

internal class AccountManager(
    private val mainScope: CoroutineScope,
    lazyRequests: dagger.Lazy<HypeRequests>,
    private val prefs: HypePreferences,
    lazyDb: dagger.Lazy<HypeDatabase>,
    lazyDao: dagger.Lazy<AccountDao>,
    lazyEncryptionAccountManager: dagger.Lazy<AccountStore>,
    lazyListeners: dagger.Lazy<Set<@JvmSuppressWildcards AccountRestoreListener>>,
    private val commands: CommandDispatcher,
) : AccountProvider {

    private val db: HypeDatabase by lazyDb
    private val dao: AccountDao by lazyDao
    private val encryptionAccountManager: AccountStore by lazyEncryptionAccountManager
    private val requests: HypeRequests by lazyRequests
    private val listeners: Set<AccountRestoreListener> by lazyListeners

    /**
     * Shared eagerly with a replay of one, so every later collector gets the latest account row at
     * once. The DB query starts on first access to this property.
     */
    override val accountState: SharedFlow<ChatInfo?> by lazy {
        dao.get()
            .asFlow(db)
            .shareIn(mainScope, SharingStarted.Eagerly, 1)
    }

    /**
     * Identical identity rows are dropped, so collectors only see real changes.
     */
    override val identityState: SharedFlow<AvatarInfo?> by lazy {
        dao.getIdentity()
            .asFlow(db)
            .distinctUntilChanged()
            .shareIn(mainScope, SharingStarted.Eagerly, 1)
    }

    init {
        // This runs in its own coroutine because it waits for a session, and the constructor can't
        // suspend.
        mainScope.launch { syncLastLoggedInUser() }

        // Store the current account id and notify listeners once the account is gone
        accountState
            .onEach { account ->
                val newId = account?.accountId ?: ""
                // Repeated emissions of an already stored id don't rewrite prefs or notify
                // listeners. A null account maps to an empty id.
                if (newId == prefs.getUser()) return@onEach
                prefs.sharedPrefs.edit().putString("user", newId).apply()

                // Listeners fire only when the stored id changed and no account row remains,
                // meaning the account was removed.
                if (account != null) return@onEach

                listeners.forEach { it.onAccountRemoved() }
            }
            .launchIn(mainScope)
    }

    override suspend fun awaitAccount(): ChatInfo? {
        return accountState.safeFirst()
    }

    override suspend fun awaitIdentity(): AvatarInfo? {
        return identityState.safeFirst()
    }

    /**
     * Keeps the account that `user_create` made: the account row and the account's own user row
     * commit together, then the restore listeners hear of it.
     */
    internal suspend fun storeAccount(account: ChatInfo, nickname: String, restore: Register.Restore?) {
        db.withTransaction {
            db.getSettingsDao().saveEntry(AvatarInfo(id = account.id, name = nickname, slot = AvatarInfo.SLOT_ME))
            dao.insert(account)
        }
        listeners.forEach {
            it.onRestore(restore)
            it.onAccountCreated()
        }
    }

    /** Renames the account's own user, here and on the server (`user_presentation_update`). */
    fun changeUsername(name: String) {
        mainScope.launch {
            val accountId = awaitAccount()?.accountId ?: return@launch
            db.getSettingsDao().updateName(accountId, name)
            commands.send(UserPresentation.Update.Out(UserPresentation(nickname = name)))
        }
    }

    suspend fun updateUserImage(accountId: String, avatar: String) {
        db.getSettingsDao().updateImage(accountId, avatar)
        commands.send(UserPresentation(
            iconEmoji = avatar
        ))
    }

    suspend fun updateIdentityKey(accountId: String, publicKey: String) {
        // The key is announced only when at least one settings row was actually updated.
        val updated = db.getSettingsDao().updateIdentityKey(accountId, publicKey)
        if (updated > 0) {
            commands.send(UserPresentation(
                userKey = publicKey
            ))
        } else {
            DebugAssert
        }
    }

    private suspend fun syncLastLoggedInUser() {
        // Prefs are read and the presentation is sent only after a session exists.
        requests.awaitSession()

        val prefUser = prefs.getUser()
        val lastLoggedInUser = prefs.sharedPrefs.getString("last_logged_in_user", null)
        val sameUser = (prefUser == lastLoggedInUser)

        // The presentation is sent in both branches. Only a changed user is also recorded as
        // last_logged_in_user.
        if (!sameUser) {
            // Launched separately, so the pref write doesn't wait on the send.
            mainScope.launch {
                commands.send(UserPresentation(iconEmoji = prefUser))
            }
            prefs.sharedPrefs.edit {
                putString("last_logged_in_user", prefUser)
            }
        } else {
            mainScope.launch {
                commands.send(UserPresentation(iconEmoji = prefUser))
            }
        }
    }

    private suspend fun registerUser(
        accountInfo: ChatInfo,
        pwHash: String,
        userName: String,
        otpSecret: List<String>
    ) {
        val capabilities = Flags.Builder().apply {
            setFlag<Capability>(Capability.ENCRYPTION, true)
        }.build()
        val identityInfo = AvatarInfo(
            accountId = accountInfo.accountId,
            publicKey = pwHash,
            generation = -3,
            avatar = userName,
            capabilities = capabilities
        )

        // Identity, account and TOTP secrets commit together or not at all.
        db.withTransaction {
            encryptionAccountManager.set(identityInfo)
            dao.insert(accountInfo)
            // Each secret becomes one row with generation 1. An empty list inserts no rows.
            dao.insert(otpSecret.map { totpSecret ->
                TotpSecretInfo(accountId = accountInfo.accountId, generation = 1, totpSecret = totpSecret)
            })
        }

        // Sent only after the transaction commits. If the transaction throws, nothing is
        // announced.
        commands.send(UserPresentation(
            userKey = userName,
            capabilities = capabilities.flags
        ))
    }

    class AccountCommandRegistrar(
        lazyAccountManager: dagger.Lazy<AccountManager>,
        lazyCommandSender: dagger.Lazy<RequestExecutor>
    ) : CommandRegistrar {
        private val commandSender: RequestExecutor by lazyCommandSender
        internal val accountManager: AccountManager by lazyAccountManager

        override fun registerCommands(registry: CommandRegistry) {
            registry.register("user_create",
                Register::class,
                object : CommandHandler {
                    override fun handle(cmd: Request): CommandResult {
                        cmd as Register
                        return CommandResult(cmd, processor = UserRegisterCommand(this@AccountCommandRegistrar, cmd))
                    }
                }
            )

            // Registered without a handler.
            registry.register("user_destruct", Destruct::class)
            registry.register("user_data_update", UpdateData::class)
            registry.register(
                "user_data",
                UserData::class,
                object : CommandHandler {
                    override fun handle(cmd: Request): CommandResult {
                        cmd as UserData

                        return CommandResult(cmd, processor = UserDataCommand(this@AccountCommandRegistrar))
                    }
                }
            )

            registry.registerEvent(
                "user_data_updated",
                UserDataUpdated::class
            ) { wrapped: Delayed<EventCommand> ->
                val event = wrapped.command as UserDataUpdated

                // Only keys that UserData knows are kept. If the event lists none of them, no
                // request is sent.
                val fields = event.args().keys.filterTo(mutableListOf()) { it in UserData.KEYS }
                if (fields.isNotEmpty()) {
                    commandSender.execute(UserData(fields))
                }

                // The event is acknowledged as a success even when nothing was requested.
                Result.factory.emptySuccess()
            }
        }
    }
}
