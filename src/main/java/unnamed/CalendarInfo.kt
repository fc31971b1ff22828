package unnamed

import java.util.Date

/** Days that have hot matches and days that have followed matches. */
data class CalendarInfo(
    val hotEventsTimestamps: List<Date>,
    val subscribedEventsTimestamps: List<Date>,
)
