package unnamed

/**
 * Data access for the poll_history table of AppDatabase; the database registers it with no type converters.
 */
interface PollHistoryDao
