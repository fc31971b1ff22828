/*
 * Listener that only keeps a reference to its event source and declares no methods of its own.
 */
package unnamed;

public final class EventSourceAdapter implements EventHub.EventSourceListener {
    public final EventSource source;

    public EventSourceAdapter(EventSource source) {
        this.source = source;
    }
}
