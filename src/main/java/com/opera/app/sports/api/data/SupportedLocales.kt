/*
 * Describes the default language and country plus an optional map of supported languages; Keep
 * stops shrinking tools from removing or renaming the class.
 */
package com.opera.app.sports.api.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(
   generateAdapter = true
)
class SupportedLocales(
   @Json(name = "default_language") @JvmField val defaultLanguage: String,
   @Json(name = "default_country") @JvmField val defaultCountry: String,
   @Json(name = "supported_languages") @JvmField val localeMap: Map<String, LanguageInfo>? = null
)
