/*
 * Converts OnboardingTeam to and from a JSON object with "name" and "logoUrl" string fields. Both
 * fields share one String adapter. On read the fields may come in any order, unknown keys are
 * skipped, and a null or absent field throws.
 */
package com.opera.android.apexfootball.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class OnboardingTeamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OnboardingTeam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "logoUrl")

  /**
   * This one String adapter serves both fields, even though it is requested with the name "name".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): OnboardingTeam {
    reader.beginObject()
    var name: String? = null
    var logoUrl: String? = null
    while (reader.hasNext()) {
      // The index follows the Options order: 0 is "name", 1 is "logoUrl", and -1 is any other key.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        1 -> logoUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("logoUrl",
            "logoUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-field checks run after endObject, so for {"name":"A"} the whole object is
    // consumed before the parse fails on logoUrl.
    return OnboardingTeam(
        name = name ?: throw missingProperty("name", "name", reader),
        logoUrl = logoUrl ?: throw missingProperty("logoUrl", "logoUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OnboardingTeam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logoUrl")
    stringAdapter.toJson(writer, value_.logoUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(OnboardingTeam)") }
}
