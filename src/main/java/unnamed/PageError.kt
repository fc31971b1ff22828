package unnamed

/** Why a football page shows its error view instead of content. */
enum class PageError {
    NoNetwork,
    PageNotAvailable,
    NoMatches,
    UnknownReason,
}
