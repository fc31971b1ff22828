package unnamed

/**
 * The betting odds provider: name, icons and logo link; multipleBetUrl is set when bets are
 * collected in the app and placed together there.
 */
data class OddsConfig(
    val providerName: String?,
    val oddsIconUrl: String?,
    val oddsSecondaryLogoUrl: String?,
    val oddsLogoUrl: String?,
    val oddsLogoClickUrl: String?,
    val multipleBetUrl: String?,
)
