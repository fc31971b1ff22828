/*
 * Records one message's delivery status to one recipient at a given date.
 */
package unnamed

import com.opera.hype.message.ChatMessage
import java.util.Date

data class MessageDelivery(
    val messageId: ChatMessage.MessageId,
    val recipientId: String,
    val date: Date,
    val status: DeliveryStatus,
)
