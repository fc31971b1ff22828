/*
 * Lazily generates a given number of fake users. Each user gets a random URL-safe Base64 id
 * wrapped in a fixed prefix and suffix, a numbered display name and a separate random avatar
 * string. Users are built only as the sequence is consumed.
 */
package unnamed

import android.util.Base64
import com.opera.hype.HypeDatabaseFiller
import java.nio.ByteBuffer
import java.util.UUID

// HypeDatabaseFiller.generateUsers
class HypeDatabaseFillerGenerateUsers(val count: Int, val hypeDatabaseFiller: HypeDatabaseFiller) {
    fun run(): Sequence<User> = sequence {
        for (id in 0..<count) {
            val hex = UUID.randomUUID()
            // Packs the UUID's 128 bits into 16 bytes, with the high half first.
            val byteArray = ByteBuffer.allocate(Long.SIZE_BYTES * 2).apply {
                putLong(hex.mostSignificantBits)
                putLong(hex.leastSignificantBits)
            }.array()
            val encodedId: String =
                "u__" + Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + "__"
            yield(
                User(
                    id = encodedId,
                    name = "Clone #$id",
                    avatar = UUID
                        .randomUUID()
                        .let {
                            ByteBuffer.allocate(Long.SIZE_BYTES * 2).apply {
                                putLong(it.mostSignificantBits)
                                putLong(it.leastSignificantBits)
                            }.array()
                        }
                        .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }
                )
            )
        }
    }
}
