/*
 * Holds listeners grouped by integer key, each set holding weak references to its listeners.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class WeakListenerRegistry {
    public HashMap<Integer, HashSet<WeakReference<Object>>> listenersByKey;
}
