/*
 * Models a JSON response: request_id and articles are required, while the other five fields are
 * nullable with defaults, and the JSON key publishers fills the tags property.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ArticleListResponse(
    @Json(name = "request_id") val requestId: String,
    @Json(name = "experiments") val experiments: Map<String, String>? = null,
    @Json(name = "articles") val articles: Array<RawArticleResponse>,
    @Json(name = "publishers") val tags: Set<PublisherInfo>? = null,
    @Json(name = "dedup_prefix") val dedupPrefix: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "response_ts") val responseTs: Long? = 0L
)
