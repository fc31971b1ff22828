package unnamed

/** The sections of a match's info tab, in the order they are shown; each has its own view type. */
enum class MatchInfoElement(val viewType: Int) {
    DETAILS_INFO(0),
    MATCH_EVENTS(1),
    MATCH_LINEUP(2),
    MATCH_TABLE(3),
    RECENT_RESULTS(4),
    HEAD_TO_HEAD(5),
    MATCH_POLL(6),
}
