/*
 * Receives a FootballSuggestedTeamsFragment so that suggested teams can be shown.
 */
package unnamed;

import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsFragment;

public interface SuggestedTeamsListener {
    void showSuggestedTeams(FootballSuggestedTeamsFragment fragment);
}
