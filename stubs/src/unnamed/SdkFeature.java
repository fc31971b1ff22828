// Stand-in for the ad SDK's (AdX) optional features; the SDK is not available, so it claims none.
package unnamed;

public enum SdkFeature {
}
