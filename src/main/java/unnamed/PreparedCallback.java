package unnamed;

/**
 * The holder a VideoView's media player hands its prepared callbacks to (PreparedHandler, which keeps the
 * VideoView the callback belongs to).
 */
public interface PreparedCallback {
}
