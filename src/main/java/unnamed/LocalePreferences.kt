package unnamed

import java.util.Locale

/** The language and country the user reads in, sent to the match-data and news APIs. */
interface LocalePreferences {
    val language: String
    val country: String
}

/** The device's locale. */
class DefaultLocalePreferences : LocalePreferences {
    override val language: String
        get() = Locale.getDefault().language

    override val country: String
        get() = Locale.getDefault().country
}
