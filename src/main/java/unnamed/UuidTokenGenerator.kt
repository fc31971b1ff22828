/*
 * Makes a random token and ignores its input. The 128 bits of a random UUID are written big-endian
 * into 16 bytes, Base64-encoded URL-safe without padding or line breaks, and wrapped as
 * prefix__encoded__.
 */
package unnamed

import android.util.Base64
import com.opera.hype.HypeDatabaseFiller
import java.nio.ByteBuffer
import java.util.UUID

class UuidTokenGenerator(
    private val hypeService: HypeDatabaseFiller,
    private val prefix: String
) : (String) -> String {

    override fun invoke(unused: String) = hypeService.run {
        val uuid = UUID.randomUUID()
        val bb = ByteBuffer.allocate(16).apply {
            putLong(uuid.mostSignificantBits)
            putLong(uuid.leastSignificantBits)
        }
        // Sixteen bytes encode to 22 characters without padding, so every token is the prefix plus
        // 26 characters.
        val encoded = Base64.encodeToString(
            bb.array(),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        "${prefix}__${encoded}__"
    }
}
