/*
 * Keeps one Olm session per target in a DAO and hands it to callers under a single mutex.
 * withSession and handleMessage both load and deserialize the stored session, or create one
 * (outbound from fetched keys, or from a received message). They pass it to a handler, then
 * serialize it back only after the handler returns. drop removes the record under the same lock,
 * and failed key fetches become EncryptionException.
 */
package unnamed

import com.opera.hype.encryption.protocol.OneTimeKeys
import com.opera.hype.message.ChatMessage
import com.opera.hype.net.Result
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import dagger.Lazy
import unnamed.EncryptedMessage as MessageIdLock
import unnamed.OlmSessionHolder.OlmSessionWrapper

internal class Sessions(
    contextGetter: EncryptionInit,
    private val keyProvider: KeyProvider,
    lazyDao: Lazy<SessionDao>
) {
    /**
     * isNew marks a freshly created session; id carries the one-time key id only for sessions from
     * createNewOutbound, and is null otherwise.
     */
    class SessionResult<out T>(
        val isNew: Boolean,
        val id: String?,
        val value: T
    ) {
        companion object
    }

    interface KeyProvider {
        suspend fun identityKey(sessionId: String): String?
        suspend fun getOneTimeKeys(sessionId: String): Result<OneTimeKeys.Request.Result>
    }

    private val dao by lazyDao
    private val factory = SessionFactory(contextGetter)
    /**
     * One lock for the whole instance, so session work for different targets is serialized as
     * well.
     */
    private val mutex = Mutex()

    @Throws(EncryptionException::class)
    internal suspend fun createNewOutbound(target: SessionTarget): SessionResult<OlmSessionWrapper> {
        // The one-time key is fetched before the identity key is looked up; a failure in either
        // throws, and no session is created.
        val key = getOneTimeKey(target.id)
        val identity = keyProvider.identityKey(target.id)
            ?: throw EncryptionException("missing identity key for ${target.id}")
        return SessionResult(
            isNew = true,
            id = key.id,
            value = factory.createOutbound(
                CreateOutboundSessionFunction(
                    identityKey = identity,
                    preKey = key.key
                )
            )
        )
    }

    internal suspend fun drop(target: SessionTarget) {
        mutex.withLock {
            store(target, null)
        }
    }

    @Throws(EncryptionException::class)
    private suspend fun getOneTimeKey(sessionId: String): OneTimeKeys.Request.Result {
        val response = keyProvider.getOneTimeKeys(sessionId)
        // A success whose data is null falls through to the throw below.
        if (response.isSuccess) {
            response.data?.let { return it }
        }
        throw EncryptionException(
            "failed to fetch one time keys: ${response.error}",
            if (response.error.hasStatusCode(6001)) {
                EncryptionException.Reason.Disconnected
            } else {
                EncryptionException.Reason.Other
            }
        )
    }

    private suspend fun store(target: SessionTarget, session: OlmSessionWrapper?) {
        val serialized = session?.serialize()
        // A null session, or one that serializes to null, deletes the record instead of saving it.
        if (serialized != null) {
            dao.save(SessionRecord(target.id, serialized))
        } else {
            dao.delete(target.id)
        }
    }

    @Throws(EncryptionException::class)
    internal suspend fun <T> handleMessage(
        target: SessionTarget,
        messageId: ChatMessage.MessageId,
        message: OlmCiphertext,
        peerPublicKey: String?,
        handler: suspend (SessionResult<OlmSessionWrapper>) -> T
    ) = run {
        // When acquire reports true, the handler never runs and no session is loaded or stored;
        // the caller gets Result.success() instead of the handler's value.
        if (dao.acquire(MessageIdLock(messageId), 100)) {
            return@run Result.success()
        }

        mutex.withLock {
            // A message carrying the peer's public key always starts a new session
            val result = (if (peerPublicKey != null) null else dao.load(target)?.let(
                OlmSessionHolder.OlmSessionWrapper.OlmSessionDeserializer::deserialize
            )?.let {
                SessionResult(isNew = false, id = null, value = it)
            }) ?: SessionResult(
                isNew = true,
                id = null,
                value = factory.createFromMessage(MessageSession(message))
            )
            // Store runs only after the handler returns, so if the handler throws, the saved
            // session stays as it was.
            result.value.use {
                handler.invoke(result).also {
                    store(target, result.value)
                }
            }
        }
    }

    @Throws(EncryptionException::class)
    internal suspend fun <T> withSession(
        target: SessionTarget,
        handler: suspend (SessionResult<OlmSessionWrapper>) -> T
    ) = mutex.withLock {
            // With no stored session, createNewOutbound runs while the lock is held, so its key
            // fetches hold up all other session work.
            val stored = dao.load(target)?.let(
                OlmSessionHolder.OlmSessionWrapper.OlmSessionDeserializer::deserialize
            )
            val result = stored?.let {
                SessionResult(isNew = false, id = null, value = it)
            } ?: createNewOutbound(target)

            result.value.use {
                handler.invoke(result).also {
                    store(target, result.value)
                }
            }
        }
}
