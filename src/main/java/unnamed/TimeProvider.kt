package unnamed

/** The current time in milliseconds. */
interface TimeProvider {
    fun now(): Long
}

/** The system clock. */
class DefaultTimeProvider : TimeProvider {
    override fun now(): Long = System.currentTimeMillis()
}
