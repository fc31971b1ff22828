package unnamed

import com.opera.hype.HypeDatabase

/** Stores the delivery acks of sent messages. */
class MessageDeliveryRepository(val db: HypeDatabase, private val dao: MessageDeliveryDao) {

    /** Counts without recipients: [incremental] counts add to the stored count, others replace it. */
    suspend fun applyIncremental(counts: List<DeliveryCount>, incremental: Boolean) {
        for (count in counts) {
            if (incremental) {
                dao.addDeliveryCount(count.messageId, count.status.value, count.count, count.date)
            } else {
                dao.setDeliveryCount(count.messageId, count.status.value, count.count, count.date)
            }
        }
    }

    /** Per-recipient acks: each is stored once, and the message's count is that of its successful deliveries. */
    suspend fun applyPersonal(deliveries: List<MessageDelivery>) {
        for (delivery in deliveries) {
            dao.insertDelivery(delivery.messageId, delivery.recipientId, delivery.date, delivery.status.value)
            val delivered = dao.countDeliveries(delivery.messageId, DeliveryStatus.SUCCESS.value)
            dao.setDeliveryCount(delivery.messageId, delivery.status.value, delivered, delivery.date)
        }
    }
}
