package unnamed;

/**
 * Adds no methods; it marks a provider type distinct from ValueProvider4.
 */
public interface ScopedProvider<T> extends ValueProvider4<T> {
}
