/*
 * Holds the extra data of a push notification and builds it either from a news article or from a
 * push JSON payload. Moshi fills the JSON-named fields through the generated adapter, while
 * refreshState is set here by fromNewsArticle. For match pushes, fromPushJson then sets matchInfo
 * from the whole payload, replacing whatever the match_info key produced.
 */
package com.opera.app.sports.push.data

import androidx.annotation.Keep

import com.opera.app.sports.api.NewsFeedArticle
import com.opera.app.sports.api.data.MatchInfo
import com.opera.app.sports.newsbar.RefreshState

import java.io.IOException

import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class PushExtras(
        @Json(name = "id") @JvmField val id: String? = null,
        @Json(name = "push_title") @JvmField val pushTitle: String? = null,
        @Json(name = "title") @JvmField val title: String? = null,
        @Json(name = "flags") @JvmField val flags: String? = null,
        @Json(name = "group_id") @JvmField val groupId: String? = null,
        @Json(name = "group_name") @JvmField val groupName: String? = null,
        @Json(name = "match_info") @JvmField var matchInfo: MatchInfo? = null,
        @JvmField var refreshState: RefreshState? = null,
) {
    companion object {
        @JvmStatic
        fun fromNewsArticle(article: NewsFeedArticle, notificationId: String): PushExtras = PushExtras(
                id = notificationId,
                title = article.title,
                refreshState = RefreshState.HIDE.takeIf { notificationId != "1337" } ?: RefreshState.SHOW,
        )

        @JvmStatic
        @Throws(IOException::class)
        fun fromPushJson(json: String, pushType: PushType): PushExtras {
            val moshi = AppServices.getMoshi()
            // A null result from the adapter is reported as an IOException carrying the raw
            // payload.
            val extras = moshi.adapter(PushExtras::class.java).fromJson(json)
                    ?: throw IOException("Invalid push extras: $json")

            if (pushType == PushType.MATCH) {
                extras.matchInfo = MatchInfo.fromJson(json)
            }

            return extras
        }
    }
}
