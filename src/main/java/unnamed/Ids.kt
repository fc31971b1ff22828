package unnamed

import android.util.Base64

/** Ids as the ad server's request parameters carry them. */
object Ids {
    /** [value] in URL-safe Base64 without padding or line breaks; null for an empty value. */
    @JvmStatic
    fun encode(value: String): String? {
        if (value.isEmpty()) return null
        return Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
