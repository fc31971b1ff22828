package unnamed;

/**
 * Holds the video view this completion callback belongs to.
 */
public final class CompletionHandler implements CompletionCallback {
    public final VideoView videoView;

    public CompletionHandler(VideoView videoView) {
        this.videoView = videoView;
    }
}
