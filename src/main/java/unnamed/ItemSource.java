package unnamed;

/**
 * Read access to an item collection with count, offset, capacity and page size.
 */
public interface ItemSource<T> {

    T getItem(int index);

    int getCount();

    int getOffset();

    int getCapacity();

    int getPageSize();

}
