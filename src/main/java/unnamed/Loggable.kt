package unnamed

/** A value printed to the log, redacted when asked. */
interface Loggable {
    fun asString(redact: Boolean): String
}
