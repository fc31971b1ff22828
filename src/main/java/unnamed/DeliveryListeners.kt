/*
 * Fans one delivery-failure callback out to two lazily supplied objects, calling them in the order
 * added: the stats forwarder, then the encryption delegate.
 */
package unnamed

import com.opera.hype.chat.MessageRequestHandler
import dagger.Lazy

public class DeliveryListeners(lazyStatsManager: Lazy<ChatEventForwarder>, lazyEncryptionDelegate: Lazy<MessageRequestHandler.EncryptionDelegate>) :
    MessageDeliveryHandler.Listener {

    /**
     * Holds untyped Lazy wrappers, so neither object is resolved until the first failure arrives.
     */
    private val listeners = mutableListOf<Lazy<*>>()

    init {
        listeners.add(lazyStatsManager)
        listeners.add(lazyEncryptionDelegate)
    }

    override fun onDeliveryFailed(delivery: MessageDelivery, decryptionFailed: Boolean) {
        // Each get() result must be a Listener, or the cast throws ClassCastException.
        listeners.forEach { lazyListener ->
            (lazyListener.get() as MessageDeliveryHandler.Listener).onDeliveryFailed(delivery, decryptionFailed)
        }
    }
}
