package unnamed;

/**
 * The playback states of an ad's VideoPlayer: 1 idle, 2 preparing, 3 prepared, 4 playing, 5 paused,
 * 7 completed, 8 error.
 */
public final class PlaybackState {
    private PlaybackState() {
    }

    /** Whether the player has its media and can report position and duration. */
    public static boolean isPrepared(int state) {
        return state != 1 && state != 2 && state != 8;
    }

    /** Whether a pause has anything to pause. */
    public static boolean isPausable(int state) {
        return state == 3 || state == 4;
    }
}
