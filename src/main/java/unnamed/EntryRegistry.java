/*
 * Registers builders under keys made from a property object and a slot number, so one builder is
 * held for each property and slot pair.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EntryRegistry {

    public static final int DEFAULT_VALUE;

    public final Map<Key, Entries.Builder<?, ?>> entries;

    public static final class Key {
        public final Object target;

        public final int slot;

        public Key(EntryProperty property, int slot) {
            this.target = property;
            this.slot = slot;
        }

        // Targets are compared by identity, not by equals().
        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof Key)) {
                return false;
            }
            Key key = (Key) obj;
            return this.target == key.target && this.slot == key.slot;
        }

        @Override
        public final int hashCode() {
            // Mixing the identity hash with the slot keeps hashing consistent with the
            // identity-based equals, and overflow simply wraps.
            return (System.identityHashCode(this.target) * 65535) + this.slot;
        }
    }

    static {
        DEFAULT_VALUE = 0;
        new EntryRegistry(0);
    }

    public EntryRegistry() {
        this.entries = new HashMap<>();
    }

    // Creates a registry backed by an immutable empty map.
    public EntryRegistry(int i) {
        // Calling register on such an instance fails, because the empty map rejects put with
        // UnsupportedOperationException.
        this.entries = Collections.emptyMap();
    }

    public final void register(Entries.Builder<?, ?> builder) {
        Key key = new Key(builder.property, builder.descriptor.slot);
        Map<Key, Entries.Builder<?, ?>> map = this.entries;
        // Registering a second builder for the same property and slot replaces the first.
        map.put(key, builder);
    }
}
