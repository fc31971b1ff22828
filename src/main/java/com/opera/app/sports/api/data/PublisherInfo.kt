/*
 * Describes a publisher, league or team decoded from JSON, where only id, name, logo and type are
 * required. Instances are Serializable and are compared and hashed by publisherId alone, so two
 * records that differ only in other fields are equal. The companion fromJson and the instance
 * toJson both go through the shared Moshi instance from AppServices, and fromJson returns null
 * instead of throwing on bad input.
 */
package com.opera.app.sports.api.data

import java.io.Serializable
import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
class PublisherInfo(
        @Json(name = "publisher_id") val publisherId: String,
        @Json(name = "publisher_name") val publisherName: String,
        @Json(name = "publisher_logo") val logo: String,
        @Json(name = "type") var type: PublisherType,
        @Json(name = "detail_logo") val detailLogo: String? = null,
        @Json(name = "description") val description: String? = null,
        @Json(name = "reason") val reason: String? = null,
        @Json(name = "subscribers") val subscribers: Int? = 0,
        @Json(name = "posts") val posts: Int? = 0,
        @Json(name = "league_table_url") val leagueTableUrl: String? = null,
        @Json(name = "overview_url") val overviewUrl: String? = null,
        @Json(name = "subscribable") val subscribable: Boolean? = false,
        @Json(name = "selected") val selectedLeagueId: String? = null,
        @Json(name = "leagues") val leagues: Array<PublisherInfo>? = null,
        @Json(name = "primary") val primary: Boolean? = false,
        @Json(name = "category_id") val categoryId: String? = null,
        @Json(name = "country") val countryName: String? = null,
        @Json(name = "feature") val features: Int? = null,
        @Json(name = "chat_id") val hypeChatId: String? = null,
        @Json(name = "league_id") val leagueId: String? = null,
        @Json(name = "team_name") val teamName: String? = null,
        @Json(name = "team_logo") val teamLogo: String? = null,
        @Json(name = "shirt_number") val shirt: String? = null,
        @Json(name = "stat_url") val statsUrl: String? = null,
        @Json(name = "squad_url") val squadUrl: String? = null,
        @Json(name = "page_id") var pageId: String? = null) : Serializable {

    // Passes detailLogo as null explicitly, and every later optional field keeps its declared
    // default.
    constructor(publisherId: String, publisherName: String, logo: String, publisherType: PublisherType) :
            this(publisherId, publisherName, logo, publisherType, null)

    companion object {
        // A fixed id lets Java serialization read streams written under the same id even after
        // member changes.
        const val serialVersionUID = -7559611637101860156L

        @JvmStatic
        fun fromJson(json: String): PublisherInfo? {
            return try {
                val moshi = AppServices.getMoshi()
                moshi.adapter<PublisherInfo>(PublisherInfo::class.java, Util.NO_ANNOTATIONS).fromJson(json)
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is PublisherInfo && other.publisherId == publisherId
    }

    // Without a feature mask, fixtures are assumed to be available
    fun hasFixtures(): Boolean {
        // Bit 0 of features marks fixtures, so 5 (binary 101) gives true, 4 gives false, and null
        // gives null != false, which is true.
        return features?.let {
            it and (1 shl 0) != 0
        } != false
    }

    override fun hashCode(): Int {
        return publisherId.hashCode()
    }

    fun toJson(): String {
        val moshi = AppServices.getMoshi()
        return moshi.adapter<PublisherInfo>(PublisherInfo::class.java, Util.NO_ANNOTATIONS).toJson(this)
    }

    override fun toString(): String {
        // Only some fields are printed, and URLs other than leagueTableUrl and overviewUrl, the
        // leagues and the team fields are left out.
        return "PublisherInfo{" +
                "publisherId='" + publisherId + '\'' +
                ", publisherName='" + publisherName + '\'' +
                ", logo='" + logo + '\'' +
                ", detailLogo='" + detailLogo + '\'' +
                ", description='" + description + '\'' +
                ", reason='" + reason + '\'' +
                ", subscribers=" + subscribers +
                ", posts=" + posts +
                ", type=" + type +
                ", leagueTableUrl='" + leagueTableUrl + '\'' +
                ", overviewUrl='" + overviewUrl + '\'' +
                ", subscribable=" + subscribable +
                ", primary=" + primary +
                ", hypeChatId=" + hypeChatId +
                ", categoryId='" + categoryId + '\'' +
                '}'
    }
}
