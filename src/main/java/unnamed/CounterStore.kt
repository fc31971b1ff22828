package unnamed

/**
 * Stores named counters.
 */
interface CounterStore {
    /**
     * Increments counter by name. Returns new count
     *
     * @param name of counter to increment
     * @return new counter value
     */
    class CounterIncrement {
        companion object {
            /**
             * Counters start at 0, because a name with no stored number is treated as -1. For
             * example, a last number of 4 gives 5, and that value is saved before it is returned.
             */
            suspend fun incrementCount(dao: CounterStore, name: String): Long {
                val number = (dao.getLastNumber(name) ?: -1L) + 1L

                dao.saveEntry(SequenceQuery(name, number))

                return number
            }
        }
    }

    suspend fun getLastNumber(name: String): Long?

    suspend fun saveEntry(entry: SequenceQuery)

    suspend fun fetchCount(name: String): Long
}
