package unnamed

/**
 * Loads the head-to-head matches of two teams from the server and stores them in the match
 * database (OscoreEventsRepository).
 */
interface EventsSource {
    suspend fun fetchAndSaveEvents(matchId: Long, headToHeadId: Long)
}
