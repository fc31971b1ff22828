package unnamed;

/** A list entry whose view type is its item type. */
public abstract class Item extends ListItem {
    public abstract int getType();

    @Override
    public int viewType() {
        return getType();
    }
}
