/*
 * Turns a namespace into a SequenceData that holds the namespace's hashed key and the count
 * fetched for that key from the lazily obtained store.
 */
package unnamed

import android.util.Base64
import com.opera.hype.chat.sequence.protocol.SequenceData
import dagger.Lazy

class Sequences(
    private val dao: Lazy<CounterStore>
) {

    /**
     * Creates the digest on first use and reuses it afterwards.
     */
    private val digest by lazy(Sha1DigestFactory)

    // The namespace is stored under its SHA-1 hash, URL-safe Base64 without padding.
    suspend fun next(
        namespace: String
    ): SequenceData
    {
        val digestBytes = digest.digest(namespace.toByteArray())
        val encoded = Base64.encodeToString(
            digestBytes,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        val count = dao.get().fetchCount(encoded)
        return SequenceData(encoded, count)
    }

}
