/*
 * Reads and writes SearchResponse JSON objects with Moshi, giving each of the three lists its own
 * list adapter. fromJson records in a bit mask which keys appeared. When all three did, it builds
 * the object directly; otherwise it goes through the reflective default-argument constructor, so
 * absent lists fall back to their declared defaults. toJson always writes all three names.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Country
import com.opera.android.apexfootball.poko.Team
import com.opera.android.apexfootball.poko.Tournament
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SearchResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("teams", "tournaments", "countries")

  private val teamsAdapter: JsonAdapter<List<Team>> =
    moshi.adapter<List<Team>>(
      Types.newParameterizedType(
        List::class.java,
        Team::class.java,
      ),
      emptySet(), "teams",
    )

  private val tournamentsAdapter: JsonAdapter<List<Tournament>> =
    moshi.adapter<List<Tournament>>(
      Types.newParameterizedType(
        List::class.java,
        Tournament::class.java,
      ),
      emptySet(), "tournaments",
    )

  private val countriesAdapter: JsonAdapter<List<Country>> =
    moshi.adapter<List<Country>>(
      Types.newParameterizedType(
        List::class.java,
        Country::class.java,
      ),
      emptySet(), "countries",
    )

  @Volatile
  private var constructorRef: Constructor<SearchResponse>? = null

  /**
   * Bit 0 tracks teams, bit 1 tournaments and bit 2 countries. A key whose value is JSON null
   * throws rather than falling back to the default.
   */
  override fun fromJson(reader: JsonReader): SearchResponse {
    // A cleared bit marks a property that was read from the JSON
    var mask = -1
    var teams: List<Team>? = null
    var tournaments: List<Tournament>? = null
    var countries: List<Country>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          teams = teamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "teams", "teams", reader,
          )
          mask = mask and 1.inv()
        }
        1 -> {
          tournaments = tournamentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "tournaments", "tournaments", reader,
          )
          mask = mask and 2.inv()
        }
        2 -> {
          countries = countriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "countries", "countries", reader,
          )
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 2 of -1 gives -8, so here every list was read as non-null and the casts
    // hold.
    return if (mask == -8 /* all properties were present */) {
      SearchResponse(
        teams as List<Team>,
        tournaments as List<Tournament>,
        countries as List<Country>,
      )
    } else {
      // Example: with only teams present the mask is -2. Bits 1 and 2 are still set, so the int
      // argument tells Kotlin to use the defaults for tournaments and countries, and the trailing
      // null fills the marker parameter.
      @Suppress("UNCHECKED_CAST")
      val constructor = this.constructorRef ?: SearchResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      constructor.newInstance(teams, tournaments, countries, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }

    writer.beginObject()
    writer.name("teams")
    teamsAdapter.toJson(writer, value.teams)

    writer.name("tournaments")
    tournamentsAdapter.toJson(writer, value.tournaments)

    writer.name("countries")
    countriesAdapter.toJson(writer, value.countries)

    writer.endObject()
  }

  override fun toString(): String =
    buildString(36) {
      append("GeneratedJsonAdapter").append('(').append("SearchResponse").append(')')
    }
}
