package unnamed

/** The betting odds settings as the screens see them: loading, off, or on with the provider. */
sealed class FetchResult {
    object Loading : FetchResult()

    /** Odds are off, or the provider's settings can't be had. */
    object Empty : FetchResult()

    /** Odds are on with [data]; shown on the scores list without asking when [oddsOnScoresByDefault]. */
    data class FetchResultSuccess(val data: OddsConfig, val oddsOnScoresByDefault: Boolean) : FetchResult() {
        /** Bets are collected in the app (multiple betting) rather than each opened at the provider. */
        val complete: Boolean get() = data.multipleBetUrl != null
    }
}
