package unnamed

import java.util.regex.Pattern

/** URL path rules (UrlMatcher): '*' stands for any run of characters, everything else for itself. */
object PathPatterns {
    fun toRegex(pattern: String): String =
        pattern.split('*').joinToString(".*") { if (it.isEmpty()) "" else Pattern.quote(it) }
}
