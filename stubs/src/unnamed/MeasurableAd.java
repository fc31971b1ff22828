// Stand-in for the ad SDK's (AdX) marker of ads that Open Measurement may measure; not available.
package unnamed;

public interface MeasurableAd extends Ad {
}
