/*
 * Holds the fields of a news push and builds them from two sources. The data class is a Moshi JSON
 * model whose properties map to snake_case keys, and @Keep keeps it through code shrinking.
 * fromDeeplink reads a deeplink URI's query parameters and rejects links without a known push
 * type, news entry id or rule id. fromNewsArticle copies an in-app article into the same shape as
 * an ARTICLE push.
 */
package com.opera.app.sports.push.data

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import com.opera.app.sports.api.NewsFeedArticle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ruleId, type and timestamp have defaults that apply when a JSON payload omits those keys;
 * pushType is non-null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class DeeplinkData(
    @Json(name = "push_type") val pushType: PushType,
    @Json(name = "news_entry_id") val newsEntryId: String?,
    @Json(name = "rule_id") val ruleId: String? = null,
    @Json(name = "type") val type: DisplayType? = null,
    @Json(name = "news_id") val newsId: String?,
    @Json(name = "request_id") val requestId: String?,
    @Json(name = "category") val category: String?,
    @Json(name = "infra_feedback") val infraFeedback: String?,
    @Json(name = "original_url") val originalUrl: String?,
    @Json(name = "transcoded_url") val transcodedUrl: String?,
    @Json(name = "source") val source: String?,
    @Json(name = "open_type") val openType: String?,
    @Json(name = "timestamp") val timestamp: Long = 0
) {

    companion object {

        @JvmStatic
        fun fromDeeplink(deeplink: String): DeeplinkData? {
            val uri = Uri.parse(deeplink)
            // The whole link string, not just its path, goes to the push type parser, and an
            // unrecognised type ends parsing with null.
            val type = PushType.fromDeeklink(uri.toString()) ?: return null
            val entryId = uri.getQueryParameter("news_entry_id")
            // TextUtils.isEmpty is true for both null and an empty string, so a missing or empty
            // entry id rejects the link; the rule id check below works the same way.
            if (TextUtils.isEmpty(entryId)) {
                return null
            }
            val ruleId = uri.getQueryParameter("rule_id")
            if (TextUtils.isEmpty(ruleId)) {
                return null
            }
            // type is optional, and its raw code, possibly null, is handed to
            // DisplayType.fromCode.
            val displayType = DisplayType.fromCode(uri.getQueryParameter("type"))
            // The remaining parameters are optional and stay null when absent from the query.
            val newsId = uri.getQueryParameter("news_id")
            val requestId = uri.getQueryParameter("request_id")
            val category = uri.getQueryParameter("category")
            val feedback = uri.getQueryParameter("infra_feedback")
            val originUrl = uri.getQueryParameter("original_url")
            val newsUrl = uri.getQueryParameter("transcoded_url")
            val source = uri.getQueryParameter("source")
            val openType = uri.getQueryParameter("open_type")
            val timestampString = uri.getQueryParameter("timestamp")
            // A missing, empty or non-numeric timestamp becomes 0; for example timestamp=abc gives
            // 0 and timestamp=42 gives 42.
            val timestamp =
                    if (TextUtils.isEmpty(timestampString)) 0L
                    else
                            try {
                                timestampString!!.toLong()
                            } catch (e: NumberFormatException) {
                                0L
                            }

            return DeeplinkData(
                type,
                entryId!!,
                ruleId!!,
                displayType,
                newsId,
                requestId,
                category,
                feedback,
                originUrl,
                newsUrl,
                source,
                openType,
                timestamp
            )
        }

        @JvmStatic
        fun fromNewsArticle(article: NewsFeedArticle): DeeplinkData {
            // Articles carry no rule id or display type, so both are null, and the page and insta
            // URLs are stored through toString.
            return DeeplinkData(
                PushType.ARTICLE,
                article.newsEntryId,
                null,
                null,
                article.newsId,
                article.requestId,
                article.categoryId,
                article.infraFeedback,
                article.pageUrl.toString(),
                article.instaUrl.toString(),
                article.sourceNameToShow,
                article.openType.text,
                article.timestamp
            )
        }
    }
}
