// Stand-in for the data of a playback event of the Interactive Media Ads (IMA) SDK; the SDK is not available.
package unnamed;

public class AdEventData {
}
