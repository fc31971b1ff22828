/*
 * Converts TournamentStandings to and from JSON with Moshi and sits at the top of the nesting. Its
 * list adapter resolves a Group adapter for each element, and that adapter in turn resolves
 * Standing adapters. fromJson reads only the "groups" key, skips any other key, and requires
 * "groups" to be present and non-null. toJson writes the list back under the same key.
 */
package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter

class TournamentStandingsJsonAdapter(moshi: Moshi) : JsonAdapter<TournamentStandings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groups")

  private val groupsAdapter: JsonAdapter<List<Group>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Group::class.java),
      emptySet(), "groups")

  override fun fromJson(reader: JsonReader): TournamentStandings {
    var groups_: List<Group>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If "groups" appears twice, the second list replaces the first.
          groups_ = groupsAdapter.fromJson(reader)
          if (groups_ == null) {
            throw Util.unexpectedNull("groups", "groups", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body of {}, or one with only unknown keys, fails here; an empty array under "groups"
    // passes and yields zero groups.
    if (groups_ == null) {
      throw Util.missingProperty("groups", "groups", reader)
    }

    @Suppress("UNCHECKED_CAST")
    return TournamentStandings(groups_)
  }

  override fun toJson(writer: JsonWriter, value_: TournamentStandings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    groupsAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("TournamentStandings").append(')')
  }
}
