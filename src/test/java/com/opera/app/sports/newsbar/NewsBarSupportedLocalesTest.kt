/*
 * Checks how NewsBarSupportedLocales parses a JSON array of country and language pairs and matches
 * a language and region against it.
 */
package com.opera.app.sports.newsbar

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsBarSupportedLocalesTest {
    @Test
    fun supportsOnlyTheListedLanguageAndRegionPairs() {
        val locales = NewsBarSupportedLocales.fromJson("""[{"country":"ng","lang":"en"},{"country":"ke","lang":"sw"}]""")!!
        assertTrue(locales.isSupported("en", "NG"))
        // English and Kenya are both listed but never as a pair, so en-KE is refused.
        assertFalse(locales.isSupported("en", "KE"))
        assertFalse(locales.isSupported(null, "ng"))
    }

    @Test
    fun refusesTextThatIsNotALocaleArray() {
        assertNull(NewsBarSupportedLocales.fromJson("""{"country":"ng"}"""))
        // One entry without a language makes the whole array refused.
        assertNull(NewsBarSupportedLocales.fromJson("""[{"country":"ng"}]"""))
    }
}
