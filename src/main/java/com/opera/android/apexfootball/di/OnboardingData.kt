/*
 * Onboarding teams grouped under string keys, read from JSON through Moshi.
 */
package com.opera.android.apexfootball.di

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingData(val teams: Map<String, List<OnboardingTeam>>)
