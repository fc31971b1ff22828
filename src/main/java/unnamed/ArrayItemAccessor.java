/*
 * Exposes an ArrayBackedMap's backing array as an indexed view, where item i is element i of
 * getArray().
 */
package unnamed;

public final class ArrayItemAccessor extends ArrayBackedMap<Object, Object>.IndexedView<Object> {
    public final ArrayBackedMap outer;

    public ArrayItemAccessor(ArrayBackedMap outer) {
        outer.super();
        this.outer = outer;
    }

    @Override
    public final Object getItem(int i) {
        return this.outer.getArray()[i];
    }
}
