/*
 * Holds one news article decoded from JSON by Moshi, with each property mapped to a snake_case key
 * by its Json annotation.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects absent or null values for non-null properties, while nullable ones
 * may be missing.
 */
@JsonClass(generateAdapter = true)
data class Articles(
    @Json(name = "news_id") val newsId: String,
    @Json(name = "source_name") val sourceName: String?,
    @Json(name = "title") val title: String,
    @Json(name = "thumbnail") val thumbnail: List<String>,
    @Json(name = "news_entry_id") val articleId: String,
    @Json(name = "open_type") val openType: String?,
    @Json(name = "share_url") val shareUrl: String?,
    @Json(name = "original_url") val originalUrl: String,
    @Json(name = "transcoded_url") val transcodedUrl: String?,
    @Json(name = "timestamp") val timestampSeconds: Long?,
)
