package unnamed

/**
 * The holder of a named SharedPreferences file that view models and keyboard-height functions
 * read; it is the same thing as [PreferencesStore].
 */
typealias PreferencesHolder = PreferencesStore
