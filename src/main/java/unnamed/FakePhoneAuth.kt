package unnamed

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The test-phone secret (string hype_fake_phone_auth_secret, empty when the build has none). While
 * it is set, numbers starting with "+0" are verified with a code derived from it and the date.
 */
class FakePhoneAuth(val code: String) {
    val testPhonePrefix: String get() = code

    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
}

typealias FakePhoneAuthSecret = FakePhoneAuth
