// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

/** An ad failed. */
public interface AdErrorEvent {
    interface Listener {
        void onAdError(AdErrorEvent event);
    }
}
