package unnamed;

/**
 * Told when an interstitial's close countdown ends (InterstitialHolder, ProgressDoneTask), with the
 * close mode the countdown ran in.
 */
public interface Filter {
    void onCountdownFinished(AdActivityController.CloseMode mode);
}
