/*
 * Declares a single method, release, taking no arguments and returning nothing.
 */
package unnamed;

public interface Releasable2 {
    void release();
}
