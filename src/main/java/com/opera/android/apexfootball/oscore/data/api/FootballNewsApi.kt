/*
 * Declares a Retrofit endpoint for football news whose path fixes most query parameters. Callers
 * supply only the search query, language and last timestamp, which Retrofit appends as extra query
 * parameters.
 */
package com.opera.android.apexfootball.oscore.data.api

import com.opera.android.apexfootball.oscore.data.api.model.FootballNewsResponse
import retrofit2.http.Query
import retrofit2.Response
import retrofit2.http.GET

interface FootballNewsApi {

    @GET(
        "gb/en/v1/subscribe/item/news?product=sports&features=130829" +
            "&ac=3g&category_id=soccer&action=refresh&exclude=summary&load_more_count=0"
    )
    suspend fun getNews(
        @Query("query") query: String,
        @Query("lang") lang: String,
        @Query("last_ts") timestamp: Long
    ): Response<FootballNewsResponse>
}
