package com.opera.app.sports

import androidx.annotation.Keep
import unnamed.Json
import unnamed.JsonClass

/**
 * A null or omitted locales list marks the default entry.
 */
@Keep
@JsonClass(generateAdapter = true)
class LocaleHostsConfig(
    @Json(name = "locales") val locales: List<Locale>? = null,
    @Json(name = "hosts") val hosts: Hosts
)
