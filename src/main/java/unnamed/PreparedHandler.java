/*
 * Keeps the VideoView it was built for; its body declares no callback methods.
 */
package unnamed;

public final class PreparedHandler implements PreparedCallback {
    public final VideoView videoView;

    public PreparedHandler(VideoView videoView) {
        this.videoView = videoView;
    }
}
