/*
 * Holds one poll choice read from the keys title, icon_url, proportion and show_icon. Only iconUrl
 * may be null.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PollOption(
  @Json(name = "title")
  public val title: String,
  @Json(name = "icon_url")
  public val iconUrl: String?,
  @Json(name = "proportion")
  public val proportion: Float,
  @Json(name = "show_icon")
  public val showIconFromClient: Boolean,
)
