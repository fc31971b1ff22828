/*
 * Holds tab configurations per language from the "tabs_config" key. getDefaultTabsConfig returns
 * the first entry whose language is null; an empty list does not count as null. Conversion uses
 * the shared Moshi instance.
 */
package com.opera.app.sports.tab

import androidx.annotation.Keep
import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
@Keep
data class TabsConfig(
    @Json(name = "tabs_config")
    val configList: List<TabsConfigForLanguage>,
) {
    // The default config is the one without a language list.
    fun getDefaultTabsConfig(): TabsConfigForLanguage? = configList.find { it.language == null }

    fun toJson(): String =
        AppServices.getMoshi().adapter<TabsConfig>(TabsConfig::class.java, Util.NO_ANNOTATIONS).toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String): TabsConfig? = try {
            AppServices.getMoshi().adapter<TabsConfig>(TabsConfig::class.java, Util.NO_ANNOTATIONS)
                .fromJson(json)
        } catch (e: Exception) {
            // Malformed or incomplete JSON gives null instead of an exception.
            null
        }
    }
}
