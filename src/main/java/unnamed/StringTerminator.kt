package unnamed

/** This string with [suffix] at its end, appended only when it is not there yet. */
fun String.terminateWith(suffix: String): String = if (endsWith(suffix)) this else this + suffix
