/*
 * Holds four untyped references and, on a flag change, casts them to a FlagClient, UUID, Consumer
 * and FlagListener. It drains the client's pending changes for that id. The changes go to the
 * consumer only when hasChanges is true and both the list and the consumer exist. The listener is
 * then always called with the same two flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.UUID;

public final class ResultDispatch implements Dispatchable, FlagListener {

    public final Object client;
    public final Object id;
    public final Object consumer;
    public final Object listener;

    public ResultDispatch(Object client, Object id, Object consumer, Object listener) {
        this.client = client;
        this.id = id;
        this.consumer = consumer;
        this.listener = listener;
    }

    @Override
    public final void onFlagsChanged(boolean hasChanges, boolean other) {
        // These casts throw ClassCastException if the constructor received objects of other types.
        FlagClient client = (FlagClient) this.client;
        UUID id = (UUID) this.id;
        Consumer consumer = (Consumer) this.consumer;
        FlagListener listener = (FlagListener) this.listener;
        final ArrayList changes = client.pending.drain(id, hasChanges);
        if (hasChanges && changes != null && consumer != null) {
            consumer.accept(changes);
        }
        listener.onFlagsChanged(hasChanges, other);
    }
}
