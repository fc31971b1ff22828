/*
 * League data model that Moshi maps from JSON keys. Three properties are required and three are
 * optional and default to null. The companion and instance helpers convert to and from a JSON
 * string through the shared Moshi instance from AppServices.
 */
package com.opera.app.sports.api.data

import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
data class LeagueInfo(
    @Json(name = "name")
    @JvmField
    val name: String,

    @Json(name = "type")
    @JvmField
    val type: SearchDefaultType,

    @Json(name = "mix_id")
    @JvmField
    val id: String,

    @Json(name = "group_name")
    @JvmField
    val groupName: String? = null,

    @Json(name = "logo")
    @JvmField
    val logo: String? = null,

    @Json(name = "league_info")
    @JvmField
    val leaguePublisherInfo: PublisherInfo? = null,
) {

    /**
     * Builds a league with group name, logo and publisher info all null.
     */
    constructor(name: String, type: SearchDefaultType, id: String) : this(name, type, id, null, null, null)

    companion object {

        @JvmStatic
        fun fromJson(json: String): LeagueInfo? {
            // Any exception, such as malformed JSON or a missing required key, becomes null, and
            // so does a JSON null literal.
            return try {
                AppServices.getMoshi()
                    .adapter<LeagueInfo>(LeagueInfo::class.java, Util.NO_ANNOTATIONS)
                    .fromJson(json) as? LeagueInfo
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Unlike fromJson, this does not catch exceptions thrown by the adapter.
     */
    fun toJson(): String {
        return AppServices.getMoshi()
            .adapter<LeagueInfo>(LeagueInfo::class.java, Util.NO_ANNOTATIONS)
            .toJson(this)
    }
}
