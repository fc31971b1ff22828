package unnamed

/** The sections of a match's info tab, following the stored match summary from [repository]. */
class GetMatchInfoElementsUseCase(val repository: NewsTabRepository) {
    companion object {
        /** Before kick-off there are no incidents or line-ups yet. */
        val elementsDefault: List<MatchInfoElement> = listOf(
            MatchInfoElement.DETAILS_INFO,
            MatchInfoElement.MATCH_TABLE,
            MatchInfoElement.RECENT_RESULTS,
            MatchInfoElement.HEAD_TO_HEAD,
            MatchInfoElement.MATCH_POLL,
        )

        /** A match in play adds its incidents and line-ups. */
        val elementsLive: List<MatchInfoElement> = MatchInfoElement.values().toList()

        /** A finished match: the poll is closed, everything else stays. */
        val elementsEnded: List<MatchInfoElement> = MatchInfoElement.values().filter { it != MatchInfoElement.MATCH_POLL }
    }
}
