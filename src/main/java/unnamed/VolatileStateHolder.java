/*
 * Two volatile fields visible across threads, though updates to both together are not atomic.
 */
package unnamed;

public class VolatileStateHolder {
    public volatile boolean ready;
    public volatile MessageBase cachedValue;
}
