/*
 * Single-method source of PendingRequest objects that callers obtain on demand.
 */
package unnamed;

public interface RequestProvider {
    PendingRequest<?> createRequest();
}
