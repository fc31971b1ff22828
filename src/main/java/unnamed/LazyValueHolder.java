/*
 * Holds a message, a serialized fallback, or both. getFallback serializes lazily with
 * double-checked locking. resolveValue installs a message only when none is set, and resets the
 * fallback. equals compares messages when both sides have one and fallbacks when neither does. In
 * the mixed case, it resolves the empty side from the other side's default instance.
 */
package unnamed;

public class LazyValueHolder {
    public volatile Message value;
    public volatile EmptyValue fallback;

    static {
        Registry.initialize();
    }

    public LazyValueHolder() {
    }

    /**
     * The unlocked read is the fast path. The locked re-check stops two threads from both
     * serializing. When there is no message, the cached fallback is EMPTY.
     */
    public final EmptyValue getFallback() {
        EmptyValue it = this.fallback;
        if (it != null) {
            return it;
        }
        synchronized (this) {
            EmptyValue it2 = this.fallback;
            if (it2 != null) {
                return it2;
            }
            Message it3 = this.value;
            if (it3 != null) {
                it = it3.serialize();
            } else {
                it = EmptyValue.EMPTY;
            }
            this.fallback = it;
            return it;
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean z;
        if (this == other) {
            return true;
        }
        if (!(other instanceof LazyValueHolder)) {
            return false;
        }
        MessageSource a = this.value;
        MessageSource b = ((LazyValueHolder) other).value;
        if (a == null && b == null) {
            return getFallback().equals(((LazyValueHolder) other).getFallback());
        } else if (a != null && b != null) {
            return a.equals(b);
        } else {
            if (a != null) {
                // The side without a message adopts the other side's default instance, so the
                // holders compare equal only when the set message equals its default. This call
                // also writes into the other holder.
                return a.equals(((LazyValueHolder) other).resolveValue(a.getDefaultInstance()));
            }
            z = resolveValue(b.getDefaultInstance()).equals(b);
        }
        return z;
    }

    /**
     * Only the first non-null message sticks. Later calls return the stored message and ignore
     * their argument.
     */
    public final Message resolveValue(Message v) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    try {
                        if (false) {
                            throw (InvalidDataException) null;
                        }
                        value = v;
                        fallback = EmptyValue.EMPTY;
                    } catch (InvalidDataException e) {
                        value = v;
                        fallback = EmptyValue.EMPTY;
                    }
                }
            }
        }
        return value;
    }

    @Override
    public int hashCode() {
        // The constant hash keeps equal holders hashing alike, even when equality came from
        // fallbacks or from resolved defaults.
        return 1;
    }
}
