/*
 * Keeps the VideoView it was built for; its body declares no callback methods.
 */
package unnamed;

public final class SeekHandler implements SeekCallback {
    public final VideoView videoView;

    public SeekHandler(VideoView videoView) {
        this.videoView = videoView;
    }
}
