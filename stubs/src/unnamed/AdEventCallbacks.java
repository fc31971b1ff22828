// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

/** Where ads are displayed: the player they play in. */
public interface AdEventCallbacks {
    AdEventHub getNativeAd();
}
