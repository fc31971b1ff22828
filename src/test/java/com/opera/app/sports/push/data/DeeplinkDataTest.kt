package com.opera.app.sports.push.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkDataTest {

    @Test
    fun readsAPushDeeplinkByItsSchemeAndFallsBackToZeroForABadTimestamp() {
        val article = DeeplinkData.fromDeeplink(
            "opera://dashboard/article?news_entry_id=e1&rule_id=r1&type=system_text&news_id=n1&timestamp=abc")!!
        assertEquals(PushType.ARTICLE, article.pushType)
        assertEquals("e1", article.newsEntryId)
        assertEquals("r1", article.ruleId)
        assertEquals(DisplayType.SYSTEM_TEXT, article.type)
        assertEquals("n1", article.newsId)
        // timestamp=abc cannot be read as a number, so it falls back to 0.
        assertEquals(0L, article.timestamp)

        val match = DeeplinkData.fromDeeplink("opera://dashboard/match?news_entry_id=e2&rule_id=r2&type=banner&timestamp=1700")!!
        assertEquals(PushType.MATCH, match.pushType)
        // banner is not a known display type, so type is null while the link is still accepted.
        assertNull(match.type)
        assertEquals(1700L, match.timestamp)
    }

    @Test
    fun refusesAnUnknownSchemeOrALinkWithoutEntryOrRuleId() {
        assertNull(DeeplinkData.fromDeeplink("op-sports://article?news_entry_id=e1&rule_id=r1"))
        assertNull(DeeplinkData.fromDeeplink("opera://dashboard/article?rule_id=r1"))
        // An empty rule_id counts as missing.
        assertNull(DeeplinkData.fromDeeplink("opera://dashboard/article?news_entry_id=e1&rule_id="))
    }
}
