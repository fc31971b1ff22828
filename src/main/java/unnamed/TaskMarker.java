package unnamed;

/**
 * A marker interface.
 */
public interface TaskMarker extends Loader {
}
