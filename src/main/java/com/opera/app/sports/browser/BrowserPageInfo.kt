/*
 * Describes the page being browsed and round-trips it as JSON through the app's shared Moshi
 * instance, which the annotation wires to the generated adapter for this type.
 */
package com.opera.app.sports.browser

import androidx.annotation.Keep
import com.opera.app.sports.api.NewsFeedArticle
import unnamed.AppServices
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

// Representation of the current page we are browsing
@Keep
@JsonClass(generateAdapter = true)
data class BrowserPageInfo(
    @JvmField val url: String,
    @JvmField val title: String? = null,
    @JvmField val article: NewsFeedArticle? = null,
    @JvmField val origin: OpenUrlOperation.Origin,
) {
    /**
     * Falls back to the page URL when the article or its share URL is null.
     */
    val shareUrl get() = article?.shareUrl?.toString() ?: url

    fun toJson(): String = AppServices.getMoshi().adapter<BrowserPageInfo>(
        BrowserPageInfo::class.java,
        Util.NO_ANNOTATIONS
    ).toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String) = try {
            AppServices.getMoshi().adapter<BrowserPageInfo>(
                BrowserPageInfo::class.java,
                Util.NO_ANNOTATIONS
            ).fromJson(json)
        } catch (e: Exception) {
            // Malformed JSON or a missing url or origin gives null instead of an exception.
            null
        }
    }
}
