// Stand-in for the ad SDK's (AdX) placement config; the SDK is not available.
package unnamed;

public final class PlacementConfig {
    private PlacementConfig() {
    }

    /** The config values of one placement engine. */
    public static class Values {
    }
}
