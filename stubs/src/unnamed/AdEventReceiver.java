// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

public interface AdEventReceiver {
    void onAdEvent(AdEventInfo event);
}
