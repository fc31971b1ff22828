package unnamed

import java.util.Locale

object LanguageUtils {
    /** The language code in lower case, with the legacy ISO 639 codes (iw, in, ji) given as today's (he, id, yi). */
    @JvmStatic
    fun normalize(language: String): String = when (val code = language.lowercase(Locale.ROOT)) {
        "iw" -> "he"
        "in" -> "id"
        "ji" -> "yi"
        else -> code
    }
}
