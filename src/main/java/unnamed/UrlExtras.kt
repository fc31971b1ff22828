package unnamed

/**
 * This web page URL with a tab's extra query (`key=value&...`, as a deep link's tab argument gives
 * it) added to its query; an empty extra leaves the URL as it is.
 */
fun String.withExtra(extra: String): String = when {
    extra.isEmpty() -> this
    contains('?') -> "$this&$extra"
    else -> "$this?$extra"
}
