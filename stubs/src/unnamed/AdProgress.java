// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

/** How far an ad has played, in milliseconds; NOT_READY while its duration is unknown. */
public final class AdProgress {
    public static final AdProgress NOT_READY = new AdProgress(-1, -1);

    public final long currentTime;
    public final long duration;

    public AdProgress(long currentTime, long duration) {
        this.currentTime = currentTime;
        this.duration = duration;
    }
}
