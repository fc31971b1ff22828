/*
 * A team's name and logo URL, both non-null strings, serialised through Moshi.
 */
package com.opera.android.apexfootball.di

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingTeam(
  val name: String,
  val logoUrl: String
)
