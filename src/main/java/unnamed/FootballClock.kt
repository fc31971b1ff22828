package unnamed

import java.util.Locale

/** The locale the match-data API is asked in (user_preferred_language / user_preferred_country). */
interface FootballClock {
    fun locale(): Locale
}

/** The device's current locale. */
class DefaultFootballClock : FootballClock {
    override fun locale(): Locale = Locale.getDefault()
}
