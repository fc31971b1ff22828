/*
 * One host set plus the locales it serves. A null locales list marks the default entry, and it is
 * also the value used when the key is absent.
 */
package com.opera.app.sports

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class LocaleHostsConfig(
    @Json(name = "locales") val locales: List<Locale>? = null,
    @Json(name = "hosts") val hosts: Hosts
)
