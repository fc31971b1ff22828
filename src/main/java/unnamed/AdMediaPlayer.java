package unnamed;

/**
 * The player of an ad's video, and what its listeners hear.
 */
public interface AdMediaPlayer {
    void pause();

    void release();

    interface AdMediaListener {
        void onAdBreakStarted();

        void onAdBreakEnded();

        void onPaused();

        void onResumed();

        /** The player moved to playbackState; pendingCommand is the command still to be carried out. */
        void onPlaybackStateChanged(int playbackState, int pendingCommand);
    }
}
