/*
 * Playback control callbacks for seeking, pausing, setting the buffer size and stopping.
 */
package unnamed;

public interface PlaybackCallback {
    void seekTo(long position);

    void pause();

    void setBufferSize(long bufferSize);

    void onStop();
}
