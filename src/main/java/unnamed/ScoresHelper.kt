package unnamed

import javax.inject.Inject

/**
 * Injected into FootballLiveFragment and FootballScoresPageFragment, which call no member of it.
 */
class ScoresHelper @Inject constructor()
