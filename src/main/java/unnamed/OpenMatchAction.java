/*
 * Hands the match page to the EventBus instead of opening it directly.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.DeepLinkParser;

/** Opens a match's page, from a match notification's intent. */
public final class OpenMatchAction implements DeepLinkParser.DeepLinkAction {
    @NonNull
    public final FootballMatchPage page;

    public OpenMatchAction(@NonNull FootballMatchPage page) {
        this.page = page;
    }

    @Override
    public void perform() {
        // The second argument tags where the open came from.
        EventBus.post(new TrackedEvent(page, "match_notification"));
    }
}
