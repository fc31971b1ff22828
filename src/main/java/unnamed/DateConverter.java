package unnamed;

import java.util.Date;

/** The generated query code's name for its date type converter: epoch millis to Date (AdOverlayDispatcher's). */
public final class DateConverter {
    private DateConverter() {
    }

    public static Date fromTimestamp(Long time) {
        return AdOverlayDispatcher.millisToDate(time);
    }
}
