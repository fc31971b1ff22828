package unnamed

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/** A match's planned start (Unix seconds, as the match-data API sends it) as its time of day, "HH:mm". */
class StartDateStringConverter(private val calendar: Calendar) : (Long) -> String {
    override fun invoke(startSeconds: Long): String = synchronized(calendar) {
        calendar.timeInMillis = TimeUnit.SECONDS.toMillis(startSeconds)
        String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
    }
}
