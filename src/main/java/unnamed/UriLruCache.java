/*
 * Map from Uri keys to Uri values, capped at 20 entries. Lookups and removals check types first
 * and return false, null or the default for anything that is not a Uri, without querying the map.
 */
package unnamed;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriLruCache extends LinkedHashMap {
    public final int maxEntries;

    /**
     * The default LinkedHashMap constructor keeps insertion order, so the evicted entry is the
     * oldest one inserted, not the least recently read.
     */
    public UriLruCache() {
        this.maxEntries = 20;
    }

    @Override
    public final boolean containsKey(Object key) {
        if(!(key instanceof  Uri)) return false;
        return super.containsKey((Uri)key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if(!(value instanceof  Uri)) return false;
        return super.containsValue((Uri)value);
    }

    @Override
    public final Object get(Object key) {
        Object obj;
        if((key instanceof  Uri)) {
            obj = (Uri)super.get((Uri)key);
        } else
            obj = null;
        return obj;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        Object obj;
        if((key instanceof  Uri)) {
            obj = (Uri)super.getOrDefault((Uri)key, (Uri)defaultValue);
        } else
            obj = defaultValue;
        return obj;
    }

    @Override
    public final Object remove(Object key) {
        Object obj;
        if((key instanceof  Uri)) {
            obj = (Uri)super.remove((Uri)key);
        } else
            obj = null;
        return obj;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if(!(key instanceof  Uri)) return false ;
        if(!(value instanceof  Uri))
            return false;
        else
            return super.remove((Uri)key, (Uri)value);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // LinkedHashMap calls this after each insertion. When a put raises the size to 21, the
        // eldest entry is removed, which brings the size back to 20.
        return super.size() > this.maxEntries;
    }
}
