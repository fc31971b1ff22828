/*
 * Remembers, for each callback object, which hook bits have already been marked, so tryMark
 * succeeds once per bit. Callbacks are held weakly through WeakKey. The map is swept of collected
 * callbacks only when a new key arrives while it holds 100 or more entries, so it can grow past
 * 100 if nothing has been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public final class PromptDeduper {
    
    public final HashMap<WeakKey, Integer> entries = new HashMap<>(100);
    
    public final boolean tryMark(Object callback, int hook) {
        WeakKey key = new WeakKey(callback);
        Integer existing = entries.get(key);
        if (existing == null) {
            // Drop keys whose callbacks were collected once the map is full.
            if (entries.size() >= 100) {
                for (Iterator<WeakKey> it = entries.keySet().iterator(); it.hasNext(); ) {
                    WeakKey weakKey = it.next();
                    if (weakKey.ref.get() == null) {
                        it.remove();
                    }
                }
            }
        } else if ((existing & hook) != 0) {
            // Any overlap refuses the whole mark: existing 0b01 with hook 0b11 returns false and
            // 0b10 is not recorded, while existing 0b01 with hook 0b10 stores 0b11 and returns
            // true.
            return false;
        } else {
            hook |= existing;
        }
        entries.put(key, hook);
        return true;
    }
    
    public static final class WeakKey {
        
        public final WeakReference<Object> ref;
        public final int hash;
        
        public WeakKey(Object referent) {
            this.ref = new WeakReference<>(referent);
            // The hash is taken once, so the key keeps its bucket after the referent is collected;
            // a null referent throws here.
            this.hash = referent.hashCode();
        }
        
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null || getClass() != obj.getClass()) {
                return false;
            } else {
                WeakKey weakKey = (WeakKey) obj;
                Object lhs = ref.get();
                // Once its referent is collected, a key equals only itself.
                return lhs != null && lhs.equals(weakKey.ref.get());
            }
        }
        
        @Override
        public final int hashCode() {
            return hash;
        }
    }
}
