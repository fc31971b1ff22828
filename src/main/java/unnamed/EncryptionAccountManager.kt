/*
 * Guards the encrypted account state. withContext holds a mutex, reads the current account state,
 * restores an OlmAccountHolder from its stored pickle, runs the caller's block on it, then
 * serializes the account and saves it back through AccountManager. updateOneTimeKeys builds the
 * key payload via oneTimeKeysCoroutine on the default dispatcher and sends it as an update
 * request. CommandRegistrar registers the one-time-key commands and a handler that calls
 * updateOneTimeKeys. The companion loads the native olm library when the class is first loaded.
 */
package unnamed

import android.os.Trace
import com.opera.hype.encryption.protocol.OneTimeKeys
import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.IncomingCommand
import com.opera.hype.net.RequestHandler
import com.opera.hype.net.Requests
import com.opera.hype.net.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.matrix.olm.OlmException

internal class EncryptionAccountManager(
    private val requests: Requests,
    private val dispatchers: CoroutineDispatchers,
    private val accountManager: AccountManager,
) : EncryptionInit {

    /**
     * Each load-run-save cycle is exclusive, so two callers cannot read the same pickle and have
     * the later save overwrite the earlier one's changes.
     */
    private val mutex = Mutex()

    override suspend fun <T> withContext(block: OlmAccountHolder.() -> T): T =
        mutex.withLock {
            Logger.tag("EncryptionContext").debug("Reading encryption context")
            // Only the current value of the state flow is taken. A null state fails the same way
            // as a missing pickle.
            val info = accountManager.accountState.first()
                ?: throw EncryptionException(
                    "missing encryption context",
                    EncryptionException.Reason.Other)
            val pickle = info.encryptionContext
                ?: throw EncryptionException(
                    "missing encryption context",
                    EncryptionException.Reason.Other
                )
            // An OlmException while restoring is rethrown as EncryptionException, so callers
            // handle one exception type.
            val account = try {
                OlmAccountHolder().apply {
                    account.deserialize(pickle, OlmAccountHolder.EMPTY)
                }
            } catch (e: OlmException) {
                Logger.tag("Encryption/Context").debug("failed to deserialize: $e")
                throw EncryptionException(
                    "could not deserialize encryption context",
                    EncryptionException.Reason.Other)
            }
            account.ensureOpen()
            // use closes the account after the block, even when the block throws. If it throws,
            // nothing is saved and the stored state stays unchanged.
            account.use {
                block(it).also {
                    account.ensureOpen()
                    // Persist the account state, which the block may have changed
                    account.serializeAccount()?.let {
                        Logger.tag("EncryptionContext").debug("Saving encryption context")
                        // The state is saved under the id read at the start. When serializeAccount
                        // gives null, nothing is written.
                        accountManager.updateEncryptionContext(info.id, it)
                    }
                }
            }
        }

    /** Stores [identity], the account's own user row with its identity key. */
    suspend fun set(identity: User) = accountManager.storeIdentity(identity)

    suspend fun updateOneTimeKeys() =
        requests.send(
            OneTimeKeys.Update(
                OneTimeKeys.Update.Args.make(
                    kotlinx.coroutines.withContext(dispatchers.default()) { oneTimeKeysCoroutine(this@EncryptionAccountManager) },
                    false
                )
            )
        )

    class CommandRegistrar(
        lazyEncryptionAccountManager: Lazy<EncryptionAccountManager>
    ) : unnamed.CommandRegistrar {
        // The manager is resolved lazily, so registering commands does not build it. The first
        // generate request does.
        private val encryptionAccountManager by lazyEncryptionAccountManager

        override fun register(registry: CommandRegistry) {
            registry.register("request_one_time_key", OneTimeKeys.Request::class)
            registry.register("update_one_time_keys", OneTimeKeys.Update::class)
            registry.register("delete_one_time_key", OneTimeKeys.Delete::class)

            // Only this command gets a handler. It reports success whatever send returned, but an
            // exception from updateOneTimeKeys escapes handle.
            registry.registerHandler("generate_one_time_keys", OneTimeKeys.Generate::class,
                object : RequestHandler<IncomingCommand> {
                    override suspend fun handle(delayedCommand: DelayedCommand<IncomingCommand>): Result<*> {
                        encryptionAccountManager.updateOneTimeKeys()
                        return Result.success()
                    }
                })
        }
    }

    private companion object {
        init {
            try {
                // The trace section is closed in finally, so it ends whether loading succeeds or
                // fails.
                Trace.beginSection("Permit: OLM lib loading")
                System.loadLibrary("olm")
            } catch (e: UnsatisfiedLinkError) {
                // This build has no native olm; the org.matrix.olm stand-in in stubs/ needs none.
                Logger.tag("EncryptionContext").warn(e, "olm native library not loaded")
            } finally {
                Trace.endSection()
            }
        }
    }
}
