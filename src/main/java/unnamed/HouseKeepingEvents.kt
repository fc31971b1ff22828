package unnamed

/** Stats events of the daily house keeping. */
enum class HouseKeepingEvents { START }

/** How long a house-keeping run took, and whether it was cut short (the worker's context ended). */
data class HouseKeepingDuration(val durationMillis: Long, val interrupted: Boolean)
