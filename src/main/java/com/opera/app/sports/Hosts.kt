/*
 * Four host strings under the JSON keys shown, converted by HostsJsonAdapter. @Keep stops
 * shrinkers from removing or renaming the class.
 */
package com.opera.app.sports

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class Hosts(
    @Json(name = "news") val news: String,
    @Json(name = "sports") val sports: String,
    @Json(name = "push") val push: String,
    @Json(name = "article_detail") val articleDetail: String
)
