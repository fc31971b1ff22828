package com.opera.android.apexfootball.poko

import com.squareup.moshi.JsonClass
import unnamed.DetailTabType

/**
 * Describes a detail tab by title, category and a DetailTabType value, all required.
 */
@JsonClass(generateAdapter = true)
data class DetailTab(
    val title: String,
    val category: String,
    val type: DetailTabType,
)
