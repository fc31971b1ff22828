/*
 * Reads and writes OnboardingData as a JSON object with a single "teams" field, handing the map of
 * team lists to an adapter obtained from Moshi. Unknown fields are skipped on read, and a missing
 * or null "teams" makes the parse throw.
 */
package com.opera.android.apexfootball.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class OnboardingDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OnboardingData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("teams")

  /**
   * Built once per adapter instance, so the nested OnboardingTeam element adapter is resolved
   * through the same Moshi instance.
   */
  private val teamsAdapter: JsonAdapter<Map<String, List<OnboardingTeam>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Types.newParameterizedType(List::class.java, OnboardingTeam::class.java)), emptySet(),
          "teams")

  override fun fromJson(reader: JsonReader): OnboardingData {
    reader.beginObject()
    var teams: Map<String, List<OnboardingTeam>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // selectName returns 0 for "teams" and -1 for any other name; if "teams" appears twice,
        // the later value overwrites the earlier one.
        0 -> teams = teamsAdapter.fromJson(reader) ?: throw unexpectedNull("teams", "teams",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // teams is still null here only when the key never appeared, which throws instead of building
    // an object.
    return OnboardingData(
        teams = teams ?: throw missingProperty("teams", "teams", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OnboardingData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("teams")
    teamsAdapter.toJson(writer, value_.teams)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(OnboardingData)") }
}
