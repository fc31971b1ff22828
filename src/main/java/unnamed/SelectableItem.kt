package unnamed

import java.util.Date

/** One day of the calendar's day list. */
class SelectableItem(val value: Date)
