/*
 * JSON country record; logoUrl may be absent and defaults to null.
 */
package com.opera.android.apexfootball.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Country(
    val continent: String,
    val name: String,
    val logoUrl: String? = null
)
