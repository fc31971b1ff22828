/*
 * Holds a team's data for Moshi's generated adapter. Only team_id and name are required. The other
 * fields take their Kotlin defaults when absent: sub_flag becomes
 * TeamSubscriptionLevel.Normal.value and is_national_team becomes false.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.TeamSubscriptionLevel

@JsonClass(generateAdapter = true)
public data class Team(
  @Json(name = "team_id")
  public val teamId: Long,
  public val name: String,
  @Json(name = "short_name")
  public val shortName: String? = null,
  public val country: String? = null,
  public val continent: String? = null,
  @Json(name = "logo_url")
  public val logoUrl: String? = null,
  public val tabs: List<DetailTab>? = null,
  @Json(name = "sub_flag")
  public val subscriptionType: Int = TeamSubscriptionLevel.Normal.value,
  @Json(name = "is_national_team")
  public val isNationalTeam: Boolean = false,
)
