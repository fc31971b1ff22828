/*
 * Holds odds-provider links and features; multipleBet is fixed at construction from whether
 * features contains "multiple_bet".
 */
package unnamed

data class OddsPartialData(
    val providerName: String?,
    val oddsLogoUrl: String?,
    val oddsSecondaryLogoUrl: String?,
    val oddsLogoClickUrl: String?,
    val oddsIconUrl: String?,
    val features: List<String>,
    val multiBetUrl: String?
) {
    val multipleBet: Boolean = "multiple_bet" in features
}
