/*
 * Immutable set of fetch flags plus three optional nested policies: fallback, primary and
 * secondary. Its constructor applies default values from a bit mask, where a set bit replaces that
 * argument with a fixed default. The bits are checked in order. Fallback is settled before primary
 * and secondary copy it, so by default both share the resolved fallback.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class FetchPolicy
{

    /**
     * Mask 988 sets bits 4, 8, 16, 64, 128, 256 and 512. This gives allowRetry and allowCache
     * false, keepAlive true, and fallback, primary and secondary all equal to the inner policy.
     * The inner mask 1023 sets every bit: retry, cache and keepAlive are true, the other flags are
     * false, and all three nested policies are null.
     */
    @NotNull
    public static final FetchPolicy DEFAULT = new FetchPolicy(false, false, false, false, false, new FetchPolicy(false, false, false, false, false, (FetchPolicy) null, false, (FetchPolicy) null, (FetchPolicy) null, false, 1023), false, (FetchPolicy) null, (FetchPolicy) null, false, 988);

    public final boolean allowCache;

    public final boolean allowRetry;

    public final boolean dropShadow;

    public final boolean forceRefresh;

    public final FetchPolicy secondary;

    public final boolean keepAlive;

    public final FetchPolicy primary;

    public final boolean skipValidation;

    public final FetchPolicy fallback;

    public final boolean strict;

    public FetchPolicy(
            boolean allowRetry,
            boolean allowCache,
            boolean dropShadow,
            boolean forceRefresh,
            boolean skipValidation,
            FetchPolicy fallback,
            boolean keepAlive,
            FetchPolicy primary,
            FetchPolicy secondary,
            boolean strict,
            int defaultsMask
    ) {
        // Each mask bit matches one parameter in declaration order, from bit 1 for allowRetry up
        // to bit 512 for strict. An unset bit keeps the caller's argument.
        if ((defaultsMask & 1) != 0) {
            allowRetry = true;
        }
        if ((defaultsMask & 2) != 0) {
            allowCache = true;
        }
        if ((defaultsMask & 4) != 0) {
            dropShadow = false;
        }
        if ((defaultsMask & 8) != 0) {
            forceRefresh = false;
        }
        if ((defaultsMask & 16) != 0) {
            skipValidation = false;
        }
        if ((defaultsMask & 32) != 0) {
            fallback = null;
        }
        if ((defaultsMask & 64) != 0) {
            keepAlive = true;
        }
        // Runs after the fallback bit, so a defaulted primary takes the final fallback value, even
        // one reset to null by bit 32.
        if ((defaultsMask & 128) != 0) {
            primary = fallback;
        }
        if ((defaultsMask & 256) != 0) {
            secondary = fallback;
        }
        if ((defaultsMask & 512) != 0) {
            strict = false;
        }
        this.allowRetry = allowRetry;
        this.allowCache = allowCache;
        this.dropShadow = dropShadow;
        this.forceRefresh = forceRefresh;
        this.skipValidation = skipValidation;
        this.fallback = fallback;
        this.keepAlive = keepAlive;
        this.primary = primary;
        this.secondary = secondary;
        this.strict = strict;
    }
}
