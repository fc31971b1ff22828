package unnamed;

/** A row with no data of its own; its view type says what it shows. */
public final class SimpleItem extends Item {
    public static final int VIEW_TYPE = ListItem.registerType(SimpleItem.class, null);

    public final int type;

    public SimpleItem(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
