/*
 * Checks two behaviours of articles under Robolectric, which gives android.net.Uri a working
 * implementation: how the source name to show is chosen from the name or the source URL, and how
 * open-type text maps to an OpenType value.
 */
package com.opera.app.sports.api

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsFeedArticleTest {
    /**
     * Builds an article in which only the source name and source URL vary. A null URL stays null
     * instead of being parsed, and every other argument is a fixed value.
     */
    private fun article(sourceName: String?, sourceUrl: String?) = NewsFeedArticle(
        "title", "normal", "req", "entry", null, sourceName, Uri.EMPTY, BaseArticle.OpenType.AUTO,
        Uri.EMPTY, Uri.EMPTY, sourceUrl?.let(Uri::parse), 0L, null, null, null, null, null, null, 0L
    )

    @Test
    fun sourceNameToShowFallsBackToTheSourceHost() {
        assertEquals("Daily", article("Daily", "https://news.host/a").sourceNameToShow)
        assertEquals("news.host", article("", "https://User@WWW.News.Host:8080/a?b=c").sourceNameToShow)
        // An '@' after the host (here in the query) is not user info.
        assertEquals("news.host", article(null, "http://news.host?mail=a@b").sourceNameToShow)
        // Without a scheme the result is still the host, with the fragment removed.
        assertEquals("news.host", article(null, "news.host#top").sourceNameToShow)
        // With neither a name nor a URL there is nothing to show.
        assertNull(article(null, null).sourceNameToShow)
    }

    @Test
    fun openTypeTextOtherThanOriginalOrTranscodedIsAuto() {
        assertEquals(BaseArticle.OpenType.ORIGINAL, BaseArticle.OpenType.fromString("original"))
        assertEquals(BaseArticle.OpenType.TRANSCODED, BaseArticle.OpenType.fromString("transcoded"))
        // Empty and null text both give AUTO.
        assertEquals(BaseArticle.OpenType.AUTO, BaseArticle.OpenType.fromString(""))
        assertEquals(BaseArticle.OpenType.AUTO, BaseArticle.OpenType.fromString(null))
    }
}
