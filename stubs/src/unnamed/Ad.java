// Stand-in for the ad SDK's (AdX) ad model type; not available.
package unnamed;

/** One ad the ad SDK delivered. */
public interface Ad {
}
