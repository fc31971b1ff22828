package unnamed;

/** Posted on the EventBus by NetworkStateMonitor after every listener has seen a new network state. */
public final class NetworkChangedEvent {
}
