package unnamed

import com.opera.android.apexfootball.model.Tournament

/** A competition's page, opened on the tab initialPageId when given. */
data class TargetWithTeam(
    val tournament: Tournament,
    val initialPageId: String?,
) : PageRoute()
