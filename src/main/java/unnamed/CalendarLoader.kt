package unnamed

import java.util.Date

/** The day list of the calendar; a tapped day is handed to [onItemSelected]. */
interface CalendarLoader {
    fun onItemSelected(value: Date)
}
