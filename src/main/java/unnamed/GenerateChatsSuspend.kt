/*
 * Lazily yields count ChatInfo objects, building each one only when the sequence is iterated.
 * Every item is built from startId, so the prefix and the name lookup are the same for all of
 * them, and the titles differ only by index, such as "Muc #0" and "Muc #1". Each item gets a fresh
 * random UUID and a random date before the current time.
 */
package unnamed

import android.util.Base64
import com.opera.hype.HypeDatabaseFiller
import com.opera.hype.chat.ChatInfo
import java.nio.ByteBuffer
import java.util.Date
import java.util.UUID
import kotlin.math.absoluteValue

fun HypeDatabaseFiller.generateChats(
    count: Int,
    getName: (chatId: String) -> String,
    startId: String
): Sequence<ChatInfo> = sequence {
    for (index in 0 until count) {
        val chatId = startId
        val randomName = getName(chatId)
        val prefix = when {
            ChatInfo.isMuc(chatId) -> "Muc"
            ChatInfo.isClub(chatId) -> "Club"
            ChatInfo.isLive(chatId) -> "Live"
            ChatInfo.isDiscussion(chatId) -> "Discussion"
            ChatInfo.isChannel(chatId) -> "Channel"
            ChatInfo.isRoulette(chatId) -> "Roulette"
            else -> "Chat"
        }
        // The UUID's 16 bytes, most significant half first
        val uuid = UUID.randomUUID()
        val buffer = ByteBuffer.allocate(16)
        buffer.putLong(uuid.mostSignificantBits)
        buffer.putLong(uuid.leastSignificantBits)
        val uuidBytes = buffer.array()
        val chat = ChatInfo(
            randomName,
            ChatInfo.ClubImage(
                Date(
                    (random.value.nextLong().absoluteValue % System.currentTimeMillis())
                ),
                "$prefix #$index",
                Base64.encodeToString(
                    uuidBytes,
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                ),
            ),
            status = ChatInfo.ChatStatus.ACTIVE,
        )

        yield(chat)
    }
}
