package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The trackers of one ad card: for each event, the URLs called when it happens.
 */
public final class AdTrackers {
    public final List<NewsAdModel.LoadResult> trackers = new ArrayList<>();
}
