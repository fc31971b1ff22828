package unnamed

/** String formatting over the first [count] of [args] (LogFileFilter builds its file name pattern with it). */
object MessageFormatter {
    @JvmStatic
    fun format(args: Array<out Any?>, count: Int, format: String, @Suppress("UNUSED_PARAMETER") source: String): String =
        String.format(format, *args.copyOf(count))
}
