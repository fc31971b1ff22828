package unnamed

import java.util.Calendar
import java.util.Date

/** True when both dates are set and fall on the same calendar day (default time zone). */
fun lastDateSame(first: Date?, second: Date?): Boolean {
    if (first == null || second == null) return false
    val a = Calendar.getInstance().apply { time = first }
    val b = Calendar.getInstance().apply { time = second }
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
        a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
