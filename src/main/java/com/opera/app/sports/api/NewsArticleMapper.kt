/*
 * Builds a feed article from an article push, using its deeplink fields and extras. The title
 * falls back from the extras title to the push title, then to "". Null URL fields are parsed from
 * "".
 */
package com.opera.app.sports.api

import android.net.Uri
import com.opera.app.sports.push.data.PushData

/** Builds the feed article an article push points at, from the push's deeplink and extras. */
object NewsArticleMapper {
    @JvmStatic
    fun toNewsArticle(push: PushData): NewsFeedArticle {
        val link = push.deeplink
        // The deeplink's timestamp fills both time fields, and the type is always "normal".
        return NewsFeedArticle(
            push.extras.title ?: push.extras.pushTitle ?: "",
            "normal",
            link.requestId ?: "",
            link.newsEntryId ?: "",
            null,
            link.source,
            Uri.parse(push.iconUrl ?: ""),
            BaseArticle.OpenType.fromString(link.openType),
            Uri.parse(link.transcodedUrl ?: ""),
            Uri.parse(link.originalUrl ?: ""),
            null,
            link.timestamp,
            link.category,
            null,
            link.newsId,
            null,
            null,
            link.infraFeedback,
            link.timestamp,
        )
    }
}
