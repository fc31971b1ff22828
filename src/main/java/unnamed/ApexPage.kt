package unnamed

/**
 * The football screen a report belongs to; ApexEventTracker logs a screen view under its name.
 */
enum class ApexPage {
    MEV,
    SEV,
    TEAM,
    ONBOARDING,
    PREDICTOR,
    BET_TIPS,
    COMPETITION,
}
