// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

/** One event of an ad. */
public class AdEventInfo {
    public final AdEvent type;
    public final Object ad;

    public AdEventInfo(AdEvent type, Object ad) {
        this.type = type;
        this.ad = ad;
    }
}
