package unnamed;

/** The header row of an article section: its title above the section's articles. */
public final class SectionHeaderItem extends Item {
    public static final int VIEW_TYPE = ListItem.registerType(SectionHeaderItem.class, null);

    public final int type;
    public final String title;

    public SectionHeaderItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public int getType() {
        return type;
    }
}
