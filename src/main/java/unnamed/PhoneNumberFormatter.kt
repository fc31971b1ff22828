/*
 * Formats and parses phone numbers with libphonenumber, returning the input unchanged or null when
 * parsing fails. It also hashes a number by appending a fixed suffix, taking its SHA-1 digest and
 * encoding that as Base64.
 */
package unnamed

import android.util.Base64
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.security.MessageDigest

object PhoneNumberFormatter {

    /**
     * Created on the first hashNumber call and reused by every later call.
     */
    private val digestProvider: Lazy<MessageDigest> = lazy { MessageDigest.getInstance("SHA-1") }

    fun formatNumber(foreign: String, format: PhoneNumberUtil.PhoneNumberFormat, region: String?): String {
        val util = PhoneNumberUtil.getInstance()
        val number = try {
            util.parse(foreign, region)
        } catch (unused: NumberParseException) {
            return foreign
        }
        return util.format(number, format)
    }

    fun parseToLong(foreign: String): Long? {
        // A "+0" prefix skips parsing and keeps the remaining digits as they are, so "+0123" gives
        // 123 and "+0abc" gives null.
        if (foreign.startsWith("+0")) {
            return foreign.drop(2).toLongOrNull()
        }
        return try {
            // With no default region, only input carrying a "+" country code parses; any other
            // input throws and yields null.
            val phoneNumber = PhoneNumberUtil.getInstance().parse(foreign, null)
            // Only the national part is returned and the country code is lost.
            phoneNumber.nationalNumber
        } catch (unused: NumberParseException) {
            null
        }
    }

    fun hashNumber(number: String): String {
        val digest = digestProvider.value
        val bytes = (number + "HASH_SALT_PLACEHOLDER").toByteArray(Charsets.UTF_8)
        val digest2 = digest.digest(bytes)
        return Base64.encodeToString(digest2, 11)
    }
}
