/*
 * Reads and writes SuggestedTeamsResponse as a JSON object with two optional keys, recommended and
 * local, both handled by one shared list-of-Team adapter. fromJson collects whichever of the two
 * keys appear, skips any other keys, and records in a bitmask which of the two were seen. If both
 * were seen it calls the normal constructor. Otherwise it calls the constructor that takes the
 * mask, found once by reflection and cached, which fills in the defaults for the missing fields.
 * toJson always writes both keys.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Team
import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

internal class SuggestedTeamsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedTeamsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("recommended", "local")

  private val nullableListOfTeamAdapter: JsonAdapter<List<Team>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Team::class.java), emptySet(),
      "recommended")

  @Volatile
  private var constructorRef: Constructor<SuggestedTeamsResponse>? = null

  override fun fromJson(reader: JsonReader): SuggestedTeamsResponse {
    var recommended: List<Team>? = null
    var local: List<Team>? = null
    reader.beginObject()
    // A cleared bit in mask marks a field that was read
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          recommended = nullableListOfTeamAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          local = nullableListOfTeamAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both keys were read. For example, {"local":[]} alone
    // leaves the mask at -3 and goes through the reflective constructor, which keeps local as read
    // and gives recommended its default.
    return if (mask == -4) {
      SuggestedTeamsResponse(recommended, local)
    } else (this.constructorRef ?: SuggestedTeamsResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }).newInstance(recommended, local, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: SuggestedTeamsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    val response = value_
    writer.beginObject()
    writer.name("recommended")
    nullableListOfTeamAdapter.toJson(writer, response.recommended)
    writer.name("local")
    nullableListOfTeamAdapter.toJson(writer, response.local)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(SuggestedTeamsResponse)"
  }
}
