package unnamed;

/**
 * How the user closes a full-screen AdX ad.
 */
public final class AdActivityController {
    /**
     * SKIP: a countdown label that closes the ad by itself at the end; MANUAL: a progress bar that
     * becomes a close button when full; STATIC: a close image at once.
     */
    public enum CloseMode {
        SKIP,
        MANUAL,
        STATIC
    }

    /** Hears whether the full-screen ad could be shown (MultiTargetCallback kind 9). */
    public interface Listener {
        void onSuccess();

        void onError(AdErrorCode error);
    }

    public Listener listener;

    /** The MANUAL close progress bar. */
    public android.widget.ProgressBar indicator;

    /** Moves the close progress bar to [value]; a missing bar is left alone. */
    public static void updateIndicator(int value, android.widget.ProgressBar indicator) {
        if (indicator != null) {
            indicator.setProgress(value);
        }
    }

    private AdActivityController() {
    }
}
