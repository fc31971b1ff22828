package unnamed

import java.io.Closeable

/** A session kept between uses as bytes (null when it cannot be stored); closing frees it. */
interface StoredSession : Closeable {
    fun serialize(): ByteArray?
}
