/*
 * Holds the match events and match header repositories. The events repository is exposed under its
 * MatchEventsRepository type.
 */
package unnamed

class MatchRepositories(
    matchEventsRepository: OscoreMatchEventsRepository,
    matchHeaderRepository: OscoreRepository
) {
    val matchEventsRepository: MatchEventsRepository = matchEventsRepository
    val matchHeaderRepository: OscoreRepository = matchHeaderRepository
}
