/*
 * Pairs an odds type with the list of outcomes it covers.
 */
package unnamed

data class BettingOdds(val type: OddsType, val odds: List<Outcome>)
