// Stand-in for the ad SDK's (AdX) click context of an ad view; not available.
package unnamed;

public class ClickContext {
    /** The Open Measurement reference id of the ad, or null. */
    public String omReferenceId;
    /** Where a click on the ad leads, or null. */
    public String clickUrl;
}
