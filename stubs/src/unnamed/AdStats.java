// Stand-in for the ad SDK's (AdX) Open Measurement parameters of an ad; not available.
package unnamed;

public class AdStats {
}
