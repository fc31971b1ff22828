package unnamed

/** The app setting [key] (AppSettings) has a new value. */
class SettingChangedEvent(@JvmField val key: String)
