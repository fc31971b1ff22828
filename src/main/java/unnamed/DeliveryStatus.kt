package unnamed

/**
 * Delivery state of a message row (`messages.delivery_status`, `message_deliveries.status`),
 * stored by [value].
 */
enum class DeliveryStatus(@JvmField val value: Int) {
    PENDING(0),
    FAILURE(1),
    SUCCESS(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): DeliveryStatus =
            values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown delivery status value: $value")
    }
}
