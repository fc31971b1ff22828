// Stand-in for the ad SDK's (AdX) placement engine, which loads and shows the ads of its placements; the SDK is not available.
package unnamed;

public interface PlacementEngine {
}
