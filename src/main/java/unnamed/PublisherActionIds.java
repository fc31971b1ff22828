package unnamed;

public final class PublisherActionIds extends PublisherAction {
    /**
     * Both IDs are computed once, at class load, from this class and a fixed name.
     */
    public static final int searchPublisherId = ListItem.idFor(PublisherActionIds.class, "search_publisher");
    public static final int addPublisherId = ListItem.idFor(PublisherActionIds.class, "add_publisher");

    public PublisherActionIds(int i, ActionPayload actionPayload) {
        super(i, actionPayload);
    }
}
