/*
 * Holds a news response as the list of articles read from its required "articles" key.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FootballNewsResponse(
    val articles: List<Articles>
)
