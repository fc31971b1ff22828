package unnamed;

/**
 * (The paging snapshot shape, formerly named ItemSource; ItemSource is the observable list the adapters read.)
 * Read access to an item collection with count, offset, capacity and page size.
 */
public interface PaddedItemSource<T> {

    T getItem(int index);

    int getCount();

    int getOffset();

    int getCapacity();

    int getPageSize();

}
