/*
 * Carries two separate team lists: recommended ones and local ones.
 */
package unnamed

import com.opera.android.apexfootball.model.Team

data class SuggestedTeamsResult(
    val recommended: List<Team>,
    val local: List<Team>,
)
