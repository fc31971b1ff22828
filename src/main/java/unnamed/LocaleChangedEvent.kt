package unnamed

import java.util.Locale

/** The app's locale was set to [locale] (null: the system's). */
class LocaleChangedEvent(@JvmField val locale: Locale?)
