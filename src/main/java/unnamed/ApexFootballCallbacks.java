package unnamed;

import com.opera.android.apexfootball.model.Match;
import com.opera.android.apexfootball.model.Team;
import com.opera.android.apexfootball.model.Tournament;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Page callbacks are tagged with the ApexPage their data belongs to. onRetry and onLoadingChanged
 * carry no page.
 */
public interface ApexFootballCallbacks {
    void onError(@NotNull String message);

    void onLoadingChanged(boolean loading);

    void onMatchesLoaded(@NotNull ApexPage page, @NotNull List<Match> matches);

    void onNavigate(@NotNull OnboardingStep step);

    void onStatusChanged(@NotNull ApexPage page, @NotNull String status, @NotNull String description);

    void onTeamsLoaded(@NotNull ApexPage page, @NotNull List<Team> teams);

    void onTitleChanged(@NotNull ApexPage page, @NotNull String title);

    void onTournamentsLoaded(@NotNull ApexPage page, @NotNull List<Tournament> tournaments);

    void onRetry();

    /** The bookmark bell of a [page]'s card was tapped, for the content of that type and id. */
    default void onBookmarkTapped(@NotNull ApexPage page, @NotNull String type, @NotNull String contentId) {
        onStatusChanged(page, type, contentId);
    }

    /** The bet slip panel was opened in full; only the event tracker reports it. */
    default void onBetsPanelExpanded() {
    }
}
