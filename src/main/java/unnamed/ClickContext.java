package unnamed;

/** Where a click on an ad of the app's own ad SDK (AdX) leads, and which creative and measurement session it belongs to. */
public class ClickContext {
    /** The Open Measurement reference id of the ad, or null. */
    public String omReferenceId;
    /** Where a click on the ad leads, or null. */
    public String clickUrl;
    /** The ad server's id of the creative, or null. */
    public String creativeId;
}
