package com.opera.android.apexfootball.oscore.data.api

import com.opera.android.apexfootball.oscore.data.api.model.FootballNewsResponse
import retrofit2.http.Query as gn7
import retrofit2.Response as o38
import retrofit2.http.GET as u07

interface FootballNewsApi {

    /**
     * The fixed parameters are part of the path, so only query, lang and last_ts vary per call.
     */
    @u07(
        "gb/en/v1/subscribe/item/news?product=sports&features=130829" +
            "&ac=3g&category_id=soccer&action=refresh&exclude=summary&load_more_count=0"
    )
    suspend fun getNews(
        @gn7("query") query: String,
        @gn7("lang") lang: String,
        @gn7("last_ts") timestamp: Long
    ): o38<FootballNewsResponse>
}
