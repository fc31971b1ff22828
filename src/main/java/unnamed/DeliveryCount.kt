package unnamed

import com.opera.hype.message.ChatMessage
import java.util.Date

/** How many recipients acknowledged a message with [status] (an ack without per-recipient detail). */
data class DeliveryCount(
    val messageId: ChatMessage.MessageId,
    val date: Date,
    val status: DeliveryStatus,
    val count: Int,
)
