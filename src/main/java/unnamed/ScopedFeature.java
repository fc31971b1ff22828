package unnamed;

/**
 * Adds no members to BaseListener; it only gives implementers a distinct type.
 */
public interface ScopedFeature extends BaseListener {
}
