/*
 * Holds one volatile value slot plus a nested Tag type whose equals returns an answer only for the
 * same reference or a non-Tag object.
 */
package unnamed;

public final class SynchronizedHolder<L> {
    public static final class Tag<L> {
        public Tag() {
            throw null;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Tag)) {
                return false;
            } else {
                ((Tag) obj).getClass();
                throw null;
            }
        }

        @Override
        public final int hashCode() {
            System.identityHashCode(null);
            throw null;
        }
    }

    /**
     * Volatile, so a write becomes visible to reads from other threads without locking.
     */
    public volatile Object value;
}
