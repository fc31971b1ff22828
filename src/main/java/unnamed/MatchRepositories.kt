package unnamed

class MatchRepositories(
    matchEventsRepository: OscoreMatchEventsRepository,
    matchHeaderRepository: RequestDataStore
) {
    /**
     * Exposes the events repository under the broader MatchEventsRepository type.
     */
    val matchEventsRepository: MatchEventsRepository = matchEventsRepository
    val matchHeaderRepository: RequestDataStore = matchHeaderRepository
}
