package com.opera.app.sports

import androidx.annotation.Keep
import unnamed.Json
import unnamed.JsonClass

/**
 * All four fields are required; an empty value leaves the stored setting unchanged.
 */
@Keep
@JsonClass(generateAdapter = true)
class Hosts(
    @Json(name = "news") val news: String,
    @Json(name = "sports") val sports: String,
    @Json(name = "push") val push: String,
    @Json(name = "article_detail") val articleDetail: String
)
