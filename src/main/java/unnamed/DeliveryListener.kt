package unnamed

/** Told of each recipient's delivery ack of a sent message. */
interface DeliveryListener {
    fun onDelivered(delivery: MessageDelivery, success: Boolean)
}
