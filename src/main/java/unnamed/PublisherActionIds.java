/*
 * PublisherAction subclass whose two static type ids are registered with ListItem under
 * search_publisher and add_publisher when the class loads.
 */
package unnamed;

public final class PublisherActionIds extends PublisherAction {
    public static final int searchPublisherId = ListItem.registerType(PublisherActionIds.class, "search_publisher");
    public static final int addPublisherId = ListItem.registerType(PublisherActionIds.class, "add_publisher");

    public PublisherActionIds(int i, ActionPayload actionPayload) {
        super(i, actionPayload);
    }
}
