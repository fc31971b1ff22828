/*
 * Keeps the VideoView it was built for; its body declares no callback methods.
 */
package unnamed;

public final class InfoHandler implements InfoCallback {
    public final VideoView videoView;

    public InfoHandler(VideoView videoView) {
        this.videoView = videoView;
    }
}
