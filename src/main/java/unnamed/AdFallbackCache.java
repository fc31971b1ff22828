package unnamed;

/**
 * The fallback pool an ad was loaded for (the "Fallback-Pool" placement): an ad that belongs to it
 * never goes back to the shared registry of loaded ads, and its loader keeps no cache limit.
 */
public final class AdFallbackCache {
}
