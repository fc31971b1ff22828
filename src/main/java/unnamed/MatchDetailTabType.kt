package unnamed

/**
 * The tabs of the native match screen. [id] is the tab's page id: a match's tabs name it as their
 * category, and a deep link's or web page's tab selection names it too.
 */
enum class MatchDetailTabType(val id: String) {
    INFO("info"),
    STATS("stats"),
    ;

    /** The match tab category this tab is shown for. */
    val category: String get() = id
}
