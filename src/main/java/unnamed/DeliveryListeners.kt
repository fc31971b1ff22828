package unnamed

import com.opera.hype.chat.MessageRequestHandler
import dagger.Lazy

public class DeliveryListeners(lazyStatsManager: Lazy<ChatEventForwarder>, lazyEncryptionDelegate: Lazy<MessageRequestHandler.EncryptionDelegate>) :
    MessageDeliveryHandler.DeliveryListener {

    private val listeners = mutableListOf<Lazy<*>>()

    init {
        // Listeners are notified in insertion order: stats forwarder first, then encryption
        // delegate.
        listeners.add(lazyStatsManager)
        listeners.add(lazyEncryptionDelegate)
    }

    override fun onDelivered(delivery: MessageDelivery, success: Boolean) {
        // Each get() result must be a DeliveryListener, or the cast throws ClassCastException.
        listeners.forEach { lazyListener ->
            (lazyListener.get() as MessageDeliveryHandler.DeliveryListener).onDelivered(delivery, success)
        }
    }
}
