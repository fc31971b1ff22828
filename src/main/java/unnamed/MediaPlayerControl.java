/*
 * Contract for stopping and seeking playback and for reading its state, tag, position and
 * duration.
 */
package unnamed;

public interface MediaPlayerControl {

    void stop();

    void seekTo(long offset);

    int getState();

    String getTag();

    long getPosition();

    long getDuration();

}
