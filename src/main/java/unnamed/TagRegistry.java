/*
 * Holds TagEntry objects in a two-level concurrent map, looked up by an outer string key and then
 * an inner one.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class TagRegistry {
    @NotNull
    public final ConcurrentHashMap<String, ConcurrentHashMap<String, TagEntry>> registry = new ConcurrentHashMap<>();

}
