package unnamed;

/**
 * The holder a VideoView's media player hands its info callbacks to (InfoHandler, which keeps the
 * VideoView the callback belongs to).
 */
public interface InfoCallback {
}
