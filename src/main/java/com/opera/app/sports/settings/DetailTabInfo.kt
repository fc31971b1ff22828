/*
 * Holds one detail tab's category, title and tab type, reads and writes it as JSON through the
 * shared Moshi instance, and stays Serializable for Java serialization.
 */
package com.opera.app.sports.settings

import androidx.annotation.Keep
import com.opera.app.sports.tab.DetailTabType
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppServices
import com.squareup.moshi.internal.Util

@Keep
@JsonClass(generateAdapter = true)
data class DetailTabInfo(
    @Json(name = "category")
    @JvmField
    val category: String,

    @Json(name = "title")
    @JvmField
    val title: String,

    @Json(name = "type")
    @JvmField
    val type: DetailTabType
) : Serializable {

    companion object {
        /**
         * A fixed serial version keeps previously serialized instances readable after compatible
         * class changes.
         */
        const val serialVersionUID: Long = 7160430524534766750

        /**
         * Create a DetailTabInfo instance from the specified [json] string.
         *
         * @param json the json string
         * @return a DetailTabInfo instance or null if any error
         */
        @JvmStatic
        fun fromJson(json: String): DetailTabInfo? =
            try {
                AppServices.getMoshi().adapter<DetailTabInfo>(DetailTabInfo::class.java, Util.NO_ANNOTATIONS).fromJson(json)
            } catch (e: Exception) {
                // Malformed or mismatched JSON yields null instead of an exception, so callers
                // must null-check.
                null
            }
    }

    /**
     * Uses the same adapter as fromJson, so its output reads back through fromJson.
     */
    fun toJson(): String = AppServices.getMoshi().adapter<DetailTabInfo>(DetailTabInfo::class.java, Util.NO_ANNOTATIONS).toJson(this)

}
