/*
 * One team statistic: optional value, display text, highlight flag.
 */
package unnamed

data class TeamExtraStatsState(
    val value: Double?,
    val text: String,
    val isHighlighted: Boolean
)
