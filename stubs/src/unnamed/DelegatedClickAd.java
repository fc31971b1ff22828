// Stand-in for the ad SDK's (AdX) ad whose clicks a delegate may handle; not available.
package unnamed;

public abstract class DelegatedClickAd implements Ad {
    /** Whether the ad view handles a click itself even when a click delegate is set. */
    public boolean handlesClickItself;
}
