// Stand-in for a type of the Interactive Media Ads (IMA) SDK; the SDK is not available.
package unnamed;

/** What gives the platform signals an ad request carries; the stand-in has none. */
public interface SignalProvider {
}
