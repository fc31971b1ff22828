/*
 * Combines two media stores into one cache. Reads try the primary store and fall back to the
 * secondary on a miss, and memory trimming is forwarded to both. Writes send the key and value
 * header maps through HeaderUtils.replaceORequestHeader before storing.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class TwoLevelCache implements MediaCache {

    @NotNull
    public final PrimaryMediaStore primary;
    @NotNull
    public final FallbackMediaStore secondary;

    public TwoLevelCache(@NotNull PrimaryMediaStore primary, @NotNull FallbackMediaStore secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void trimMemory(int level) {
        primary.trimMemory(level);
        secondary.trimMemory(level);
    }

    @Override
    public final MediaCache.Value get(@NotNull MediaCache.Key key) {
        MediaCache.Value value = primary.get(key);
        // A null from the primary counts as a miss. A hit in the secondary is returned but is not
        // copied into the primary.
        return value == null ? secondary.get(key) : value;
    }

    @Override
    public final void put(@NotNull MediaCache.Key key, @NotNull MediaCache.Value value) {
        // only the primary store is written
        Map keyHeaders = HeaderUtils.replaceORequestHeader(key.headers);
        // The key is rebuilt from the same url and the rewritten headers, so the stored key
        // differs from the caller's whenever the rewrite changes them.
        MediaCache.Key keyUrl = new MediaCache.Key(key.url, keyHeaders);
        Map valueHeaders = HeaderUtils.replaceORequestHeader(value.headers);
        primary.put(keyUrl, value.byteArray, valueHeaders);
    }
}
