package unnamed

import android.util.Base64
import java.security.MessageDigest

object PhoneNumberFormatter {

    private val digestProvider: Lazy<MessageDigest> = lazy { MessageDigest.getInstance("SHA-1") }

    /**
     * Returns the input unchanged when it cannot be parsed.
     */
    fun formatNumber(foreign: String, format: a97.a, region: String): String {
        var r0: h97? = null
        try {
            r0 = a97.c().n(foreign, region)
        } catch (unused: pr6) {
        }
        if (r0 == null) {
            return foreign
        }
        val util = a97.c()
        val builder = StringBuilder(20)
        builder.setLength(0)
        val countryCode = r0.a_4
        var nationalNumber = a97.f(r0)
        // E164 uses the bare national number with the country code prefix and skips pattern
        // formatting.
        if (format == a97.a.E164) {
            builder.append(nationalNumber)
            a97.o(countryCode, a97.a.E164, builder)
        } else if (util.b_3.containsKey(countryCode)) {
            val regions = util.b_3[countryCode]
            val metadata = util.e(countryCode, if (regions == null) "ZZ" else regions[0])
            // The A0 patterns are preferred unless they are empty or NATIONAL is requested.
            val formats = if (metadata.A0.size != 0 && format != a97.a.NATIONAL) metadata.A0 else metadata.z0
            val regexCache = util.e
            var chosenFormat: e97? = null
            // Pick the first pattern whose leading digits and full pattern match the number
            for (candidate in formats) {
                val leadingDigitsCount = candidate.c.size
                // Only the last leading-digits pattern is checked, and only as a prefix match.
                if (leadingDigitsCount != 0 &&
                    !regexCache.a(candidate.c[leadingDigitsCount - 1]).matcher(nationalNumber).lookingAt()
                ) {
                    continue
                }
                if (regexCache.a(candidate.a).matcher(nationalNumber).matches()) {
                    chosenFormat = candidate
                    break
                }
            }
            if (chosenFormat != null) {
                val pattern = chosenFormat.b
                val matcher = regexCache.a(chosenFormat.a).matcher(nationalNumber)
                val prefixRule = chosenFormat.e
                // The prefix rule applies only to NATIONAL output.
                nationalNumber = if (format == a97.a.NATIONAL && prefixRule != null && prefixRule.length > 0) {
                    matcher.replaceAll(a97.y.matcher(pattern).replaceFirst(prefixRule))
                } else {
                    matcher.replaceAll(pattern)
                }
                // RFC3966 drops a leading separator, then turns the remaining separators into "-".
                if (format == a97.a.RFC3966) {
                    val separatorMatcher = a97.q.matcher(nationalNumber)
                    if (separatorMatcher.lookingAt()) {
                        nationalNumber = separatorMatcher.replaceFirst("")
                    }
                    nationalNumber = separatorMatcher.reset(nationalNumber).replaceAll("-")
                }
            }
            builder.append(nationalNumber)
            if (r0.c && r0.d.length > 0) {
                if (format == a97.a.RFC3966) {
                    builder.append(";ext=")
                } else if (metadata.s0) {
                    builder.append(metadata.t0)
                } else {
                    builder.append(" ext. ")
                }
                builder.append(r0.d)
            }
            a97.o(countryCode, format, builder)
        } else {
            builder.append(nationalNumber)
        }
        return builder.toString()
    }

    fun parseToLong(foreign: String): Long? {
        // Numbers starting with "+0" are handled without the parser.
        if (foreign.startsWith("+0")) {
            return kotlin.text.b.e(d89.V(2, foreign))
        }
        return try {
            val phoneNumber = a97.c().n(foreign, null)
            phoneNumber.b
        } catch (unused: pr6) {
            null
        }
    }

    fun hashNumber(number: String): String {
        val digest = digestProvider.value
        val bytes = (number + "HASH_SALT_PLACEHOLDER").toByteArray(ur0.b)
        val digest2 = digest.digest(bytes)
        // Flag 11 is URL_SAFE, NO_WRAP and NO_PADDING: the 20-byte SHA-1 digest becomes 27
        // characters.
        val encodeToString = Base64.encodeToString(digest2, 11)
        return encodeToString
    }
}
