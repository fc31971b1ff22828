package unnamed

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/** A match's planned start (Unix seconds) as its day, in the device's medium date format. */
class StartDayConverter : (Long) -> String {
    override fun invoke(startSeconds: Long): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(TimeUnit.SECONDS.toMillis(startSeconds)))
}
