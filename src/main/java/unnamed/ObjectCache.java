/*
 * A BaseCache with Object keys and values; the capacity is passed straight to it.
 */
package unnamed;

public final class ObjectCache extends BaseCache<Object, Object> {
    public ObjectCache(int capacity) {
        super(capacity);
    }
}
