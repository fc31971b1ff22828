package unnamed;

/**
 * The "event_type" names NewsFeedbackTracker's events are saved and sent under, by type number:
 * 1 article impression, 2 article click, 3 duration, 7 origin, 8 ad impression, 9 ad click.
 * No event class uses 4 to 6, so they have no name.
 */
public final class EventTypes {
    private EventTypes() {
    }

    public static String toName(int type) {
        switch (type) {
            case 1:
                return "impression";
            case 2:
                return "click";
            case 3:
                return "duration";
            case 7:
                return "origin";
            case 8:
                return "ad_impression";
            case 9:
                return "ad_click";
            default:
                return null;
        }
    }
}
