/*
 * Maps the match, team and league JSON keys to the events, teams and tournaments of
 * SubscribedListResponse through per-list Moshi adapters. fromJson tracks the keys it has seen in
 * a bit mask and picks the direct or the default-argument constructor from it. toJson writes the
 * same three keys back.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Event
import com.opera.android.apexfootball.poko.Team
import com.opera.android.apexfootball.poko.Tournament
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SubscribedListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscribedListResponse>() {
  /**
   * The order fixes the indices that selectName returns: 0 for match, 1 for team, 2 for league.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("match", "team", "league")

  private val eventsAdapter: JsonAdapter<List<Event>?> =
    moshi.adapter<List<Event>?>(
      Types.newParameterizedType(
        List::class.java,
        Event::class.java,
      ),
      emptySet(), "events",
    )

  private val teamsAdapter: JsonAdapter<List<Team>?> =
    moshi.adapter<List<Team>?>(
      Types.newParameterizedType(
        List::class.java,
        Team::class.java,
      ),
      emptySet(), "teams",
    )

  private val tournamentsAdapter: JsonAdapter<List<Tournament>?> =
    moshi.adapter<List<Tournament>?>(
      Types.newParameterizedType(
        List::class.java,
        Tournament::class.java,
      ),
      emptySet(), "tournaments",
    )

  @Volatile
  private var constructorRef: Constructor<SubscribedListResponse>? = null

  /**
   * Unlike the search adapter, this accepts JSON null for each key: the property becomes null and
   * its bit is still cleared.
   */
  override fun fromJson(reader: JsonReader): SubscribedListResponse {
    // A cleared bit marks a property that was read from the JSON
    var mask = -1
    var events: List<Event>? = null
    var teams: List<Team>? = null
    var tournaments: List<Tournament>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          events = eventsAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          teams = teamsAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          tournaments = tournamentsAdapter.fromJson(reader)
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
    // Mask -8 means bits 0 to 2 were all cleared, so every key was present and the plain
    // constructor can take the values as read.
    return if (mask == -8 /* all properties were present */) {
      SubscribedListResponse(events, teams, tournaments)
    } else {
      // If a key is missing, for example when only match was read, the mask is -2 and the default
      // constructor puts null in teams and tournaments. Later calls share the cached constructor.
      @Suppress("UNCHECKED_CAST")
      val constructor = this.constructorRef ?: SubscribedListResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      constructor.newInstance(events, teams, tournaments, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: SubscribedListResponse?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }

    writer.beginObject()
    // Null lists are still handed to the list adapters, so how they are written depends on those
    // adapters and on the writer.
    writer.name("match")
    eventsAdapter.toJson(writer, value.events)

    writer.name("team")
    teamsAdapter.toJson(writer, value.teams)

    writer.name("league")
    tournamentsAdapter.toJson(writer, value.tournaments)

    writer.endObject()
  }

  override fun toString(): String =
    buildString(44) {
      append("GeneratedJsonAdapter").append('(').append("SubscribedListResponse").append(')')
    }
}
