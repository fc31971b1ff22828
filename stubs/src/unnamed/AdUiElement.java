// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

/** UI elements an ad may show over the video. */
public enum AdUiElement {
    PRIMARY,
    SECONDARY
}
