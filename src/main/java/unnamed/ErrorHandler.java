/*
 * Keeps the VideoView it was built for; its body declares no callback methods.
 */
package unnamed;

public final class ErrorHandler implements ErrorCallback {
    public final VideoView videoView;

    public ErrorHandler(VideoView videoView) {
        this.videoView = videoView;
    }
}
