/*
 * Pairs a match detail tab type with optional extra string data.
 */
package unnamed

data class TabWithExtras(val tabType: MatchDetailTabType, val extras: String?)
