package unnamed;

/** Posted on the EventBus when a loader's count of running requests changed. */
public final class AdStatsEvent {
}
