package unnamed;

/** Told about each range of items an ItemSource inserts, changes or removes. */
public interface ListObserver {
    void onItemRangeInserted(int positionStart, int itemCount);

    void onItemRangeChanged(int positionStart, int itemCount);

    void onItemRangeRemoved(int positionStart, int itemCount);
}
