package unnamed

/** A value for a log line: hidden when [masked], as is otherwise. A null value is never hidden. */
fun maskedValue(value: Any?, masked: Boolean): String =
    if (masked && value != null) "***" else value.toString()
