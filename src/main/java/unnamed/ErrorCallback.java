package unnamed;

/**
 * The holder a VideoView's media player hands its error callbacks to (ErrorHandler, which keeps the
 * VideoView the callback belongs to).
 */
public interface ErrorCallback {
}
