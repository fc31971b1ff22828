/*
 * Abstract base whose nested Releasable throws IllegalStateException from ensureNotReleased once
 * its volatile released flag is set.
 */
package unnamed;

public abstract class ReleasableResource {

    public static final class Releasable extends ReleasableResource {

        public volatile boolean released;

        public final void ensureNotReleased() {
            if (released) throw new IllegalStateException("Already released");
        }
    }
}
