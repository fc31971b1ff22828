/*
 * Carries one Date as a value; equality and hashing follow that date.
 */
package unnamed

import java.util.Date

data class CalendarPageInfo(
    val date: Date
)
