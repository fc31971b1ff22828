package unnamed;

/**
 * The holder a VideoView's media player hands its seek callbacks to (SeekHandler, which keeps the
 * VideoView the callback belongs to).
 */
public interface SeekCallback {
}
