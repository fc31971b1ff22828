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

    private AdActivityController() {
    }
}
