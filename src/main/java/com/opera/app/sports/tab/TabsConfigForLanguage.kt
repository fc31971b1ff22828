/*
 * Links a list of tab configs to the language codes under "lang"; a null list marks the default
 * entry.
 */
package com.opera.app.sports.tab

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TabsConfigForLanguage(
    @Json(name = "lang")
    val language: List<String>? = null,
    @Json(name = "tabs")
    val tabsConfigs: List<TabConfig>,
)
