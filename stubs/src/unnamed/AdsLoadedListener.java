// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

public interface AdsLoadedListener {
    void onAdsManagerLoaded(AdsLoadedEvent event);
}
