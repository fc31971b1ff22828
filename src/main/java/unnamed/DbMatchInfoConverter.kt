package unnamed

import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** A stored match as its info rows; the kick-off is the planned start in the calendar's time zone. */
class DbMatchInfoConverter(private val calendar: Calendar) : (EventWrapper) -> MatchInfoModel {
    override fun invoke(event: EventWrapper): MatchInfoModel {
        val match = event.match
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        format.timeZone = calendar.timeZone
        return MatchInfoModel(
            kickOff = format.format(TimeUnit.SECONDS.toMillis(match.plannedStartTimestamp)),
            referee = match.refereeName,
            venue = match.venueName,
            spectators = match.venueSpectators,
        )
    }
}
