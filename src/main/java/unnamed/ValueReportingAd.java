package unnamed;

/**
 * An ad that knows what its impression earned; each reportable impression of it posts a paid event.
 */
public interface ValueReportingAd {
    /** The revenue of one impression, in USD. */
    float getRevenue();
}
