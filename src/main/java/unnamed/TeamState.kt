/*
 * Holds one team's display data: an optional logo URL, a possession label and a chart value.
 */
package unnamed

data class TeamState(
    val logoUrl: String?,
    val possessionText: String,
    val possessionChartValue: Float)
