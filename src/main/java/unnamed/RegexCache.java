/*
 * Caches compiled regular expressions by source string in a synchronized LruMap with maxSize 100,
 * so a repeated pattern string is compiled only once. Lookups and stores each take the map's lock,
 * while compilation runs outside it.
 */
package unnamed;

import java.util.regex.Pattern;

public final class RegexCache {
    public final LruMap<String, Pattern> cache;

    public static final class LruMap<K, V> {
        public BoundedLinkedMap map;
        public int maxSize;

        public final synchronized void put(Object k, Pattern v) {
            this.map.put(k, v);
        }
    }

    public RegexCache() {
        LruMap<String, Pattern> lruMap = new LruMap<>();
        lruMap.maxSize = 100;
        lruMap.map = new BoundedLinkedMap(lruMap, 134);
        this.cache = lruMap;
    }

    public final Pattern getPattern(String str) {
        LruMap<String, Pattern> lruMap = this.cache;
        Object obj;
        synchronized (lruMap) {
            obj = lruMap.map.get(str);
        }
        Pattern pattern = (Pattern) obj;
        if (pattern == null) {
            // An invalid regex throws here, so nothing is cached for it.
            pattern = Pattern.compile(str);
            this.cache.put(str, pattern);
        }
        return pattern;
    }
}
