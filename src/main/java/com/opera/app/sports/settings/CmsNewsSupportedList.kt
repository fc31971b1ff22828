package com.opera.app.sports.settings

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppServices
import com.squareup.moshi.internal.Util

@Keep
@JsonClass(generateAdapter = true)
internal class CmsNewsSupportedList(
    @Json(name = "language_list")
    @JvmField
    val languageList: List<String>
) {
    /**
     * Any parse failure, including malformed JSON or a missing or null language_list, becomes
     * null; a literal JSON null also yields null.
     */
    companion object {
        /**
         * Create a CmsNewsSupportedList instance from the specified [json] string.
         *
         * @param json the json string
         * @return a CmsNewsSupportedList instance or null if any error
         */
        @JvmStatic
        fun fromJson(json: String): CmsNewsSupportedList? =
            try {
                AppServices.getMoshi().adapter<CmsNewsSupportedList>(CmsNewsSupportedList::class.java, Util.NO_ANNOTATIONS).fromJson(json)
            } catch (e: Exception) {
                null
            }
    }
}
