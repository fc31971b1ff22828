/*
 * Describes a match item whose subclasses supply its numbers, names and subtitle. The default
 * display name and describe both fall back to getDisplayName, and describe ignores the team names.
 */
package unnamed

abstract class MatchInfoBase {
  abstract fun getPosition(): Int
  abstract fun getWeight(): Float
  abstract fun getRating(): Float?
  abstract fun getProgress(): Float
  abstract fun getShortName(): String
  open fun getDefaultDisplayName(): String = getDisplayName()
  abstract fun getDisplayName(): String
  abstract fun getSubtitle(): String
  open fun describe(homeTeamName: String, awayTeamName: String): String {
    return getDisplayName()
  }
}
