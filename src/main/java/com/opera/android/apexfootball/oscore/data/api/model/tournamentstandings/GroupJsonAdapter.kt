/*
 * Converts Group to and from JSON with Moshi. fromJson walks the object's keys, passes the "teams"
 * array to a list-of-Standing adapter, skips every other key, and builds Group once the closing
 * brace is read. toJson writes the list back under "teams".
 */
package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter

class GroupJsonAdapter(moshi: Moshi) : JsonAdapter<Group>() {
  /**
   * selectName returns 0 for "teams" and -1 for any other key, which picks the when branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("teams")

  private val standingsAdapter: JsonAdapter<List<Standing>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Standing::class.java),
      emptySet(), "standings")

  override fun fromJson(reader: JsonReader): Group {
    var standings_: List<Standing>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          standings_ = standingsAdapter.fromJson(reader)
          if (standings_ == null) {
            // A JSON null under "teams" fails here rather than producing an empty list.
            throw Util.unexpectedNull("standings", "teams", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no "teams" key, such as {}, fails here after the whole object has been
    // consumed.
    if (standings_ == null) {
      throw Util.missingProperty("standings", "teams", reader)
    }

    @Suppress("UNCHECKED_CAST")
    return Group(standings_)
  }

  override fun toJson(writer: JsonWriter, value_: Group?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("teams")
    standingsAdapter.toJson(writer, value_.standings)
    writer.endObject()
  }

  /**
   * The capacity of 27 is the exact length of "GeneratedJsonAdapter(Group)".
   */
  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Group").append(')')
  }
}
