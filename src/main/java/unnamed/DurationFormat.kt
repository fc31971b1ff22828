package unnamed

/**
 * Helpers for logging task timings.
 */
object DurationFormat {

    /**
     * Logs [s] at FINE level, prefixed with the tag of [ie] and followed by the name of [yd].
     */
    fun logTiming(yd: TaskBase, ie: TimedItem, s: String) {
        TaskScheduler.logger.fine("${ie.tag} ${String.format("%-22s", s)}: ${yd.name}")
    }

    /**
     * Formats a duration in nanoseconds as seconds, milliseconds or microseconds,
     * right-aligned to a width of six characters.
     */
    fun formatDuration(l: Long): String {
        // Rounds half away from zero at each unit: 1_499 ns gives "1 µs", and 999_500 ns moves up
        // to "1 ms".
        val s = if (l <= -999_500_000) {
            "${(l - 500000000) / 1000000000} s "
        } else if (l <= -999_500) {
            "${(l - 500000) / 1000000} ms"
        } else if (l <= 0) {
            "${(l - 500) / 1000} µs"
        } else if (l < 999_500) {
            "${(l + 500) / 1000} µs"
        } else if (l < 999_500_000) {
            "${(l + 500000) / 1000000} ms"
        } else {
            "${(l + 500000000) / 1000000000} s "
        }
        // Seconds carry a trailing space, so "s " lines up with "ms" and "µs".
        return String.format("%6s", s)
    }
}
