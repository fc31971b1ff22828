package unnamed;

/** The ticks a countdown (com.opera.ad.interstitial.CountdownTimer) still has to run. */
public final class TickCounter {
    public int remaining;

    public TickCounter(int remaining) {
        this.remaining = remaining;
    }
}
