/*
 * Pairs betting odds with an optional selected outcome.
 */
package unnamed

data class OddsInfo(
    val bettingOdds: BettingOdds,
    val selectedOdd: Outcome?,
)
