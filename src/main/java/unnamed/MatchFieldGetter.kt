/*
 * Function object that extracts a match's event id from full match data.
 */
package unnamed

object MatchFieldGetter : (MatchFullData) -> Any? {
    override fun invoke(data: MatchFullData): Any? {
        return data.match.eventId
    }
}
