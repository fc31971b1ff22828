package unnamed

/**
 * Data access for the push_histories table of AppDatabase; the database registers it with no type converters.
 */
interface PushHistoryDao
