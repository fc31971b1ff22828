/*
 * Converts between a JSON object and ScoresResponse with Moshi. fromJson walks the object's names,
 * hands the tournaments value to a list adapter taken from the shared Moshi instance, and skips
 * every other name. toJson writes that one field back.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Tournament
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ScoresResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScoresResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("tournaments")

  private val tournamentsAdapter: JsonAdapter<List<Tournament>> =
    moshi.adapter<List<Tournament>>(
      Types.newParameterizedType(
        List::class.java,
        Tournament::class.java,
      ),
      emptySet(), "tournaments",
    )

  /**
   * Fails when tournaments is absent or explicitly null. If the key appears twice, the later value
   * replaces the earlier one.
   */
  override fun fromJson(reader: JsonReader): ScoresResponse {
    var tournaments: List<Tournament>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for tournaments and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> tournaments =
          tournamentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "tournaments", "tournaments", reader,
          )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ScoresResponse(
      tournaments = tournaments ?: throw Util.missingProperty("tournaments", "tournaments", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: ScoresResponse?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }

    writer.beginObject()
    writer.name("tournaments")
    tournamentsAdapter.toJson(writer, value.tournaments)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(ScoresResponse); 36 is only the builder's starting capacity.
   */
  override fun toString(): String =
    buildString(36) {
      append("GeneratedJsonAdapter").append('(').append("ScoresResponse").append(')')
    }
}
