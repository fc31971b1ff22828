/*
 * Lazily yields count fake text messages with random ids, dates and bodies. Chats and senders are
 * assigned in turn by index.
 */
package unnamed

import android.util.Base64

import com.opera.hype.HypeDatabaseFiller
import com.opera.hype.chat.ChatInfo
import com.opera.hype.message.ChatMessage

import java.nio.ByteBuffer
import java.util.Date
import java.util.UUID

import kotlin.math.abs

fun HypeDatabaseFiller.generateMessages(
    count: Int,
    chats: List<ChatInfo>,
    users: List<User>
): Sequence<ChatMessage> = sequence {
    for (i in 0 until count) {
        val uuid = UUID.randomUUID()
        val byteBuffer = ByteBuffer.allocate(0x10)
        byteBuffer.putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits)
        // The 16 UUID bytes encode to 22 URL-safe characters without padding, and the id wraps
        // them in double underscores.
        val uuidBase64 = Base64.encodeToString(
            byteBuffer.array(),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
        val chars = (('0'..'9') + (('A'..'Z') + ('a'..'z'))) + ' '
        // Index i picks chat and sender round-robin: with 3 chats, message 4 goes to chats[1]. An
        // empty chats or users list throws on the modulo. Text has 1 to 1000 characters drawn from
        // the 63-symbol alphabet.
        yield(
            ChatMessage(
                id = ChatMessage.MessageId("__${uuidBase64}__"),
                chatId = chats[i % chats.size].id,
                position = i,
                senderId = users[i % users.size].id,
                creationDate = Date(abs(random.value.nextLong()) % System.currentTimeMillis()),
                deliveryStatus = DeliveryStatus.SUCCESS,
                type = ChatMessage.MessageType2.TEXT,
                text = (1..(random.value.nextInt(1000) + 1)).map { chars.random() }.joinToString(""),
            )
        )
    }
}
