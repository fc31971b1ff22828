package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import com.squareup.moshi.Moshi as AdapterRegistry2
import unnamed.EmptyAnnotations
import com.squareup.moshi.JsonReader as JsonReader3
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.JsonWriter as JsonWriter2
import unnamed.bx9
import unnamed.pz4

class TournamentStandingsJsonAdapter(moshi: AdapterRegistry2) : pz4<TournamentStandings>() {
  /**
   * Index 0 is the only named branch in fromJson.
   */
  private val options: JsonReader3.a = JsonReader3.a.a("groups")

  private val groupsAdapter: pz4<List<Group>> = moshi.b(
      bx9.d(List::class.java, Group::class.java),
      EmptyAnnotations.instance, "groups")

  override fun fromJson(reader: JsonReader3): TournamentStandings {
    var groups_: List<Group>? = null
    reader.i()
    while (reader.D()) {
      // A repeated "groups" key overwrites the earlier list. A JSON null throws immediately
      // instead of giving an empty list.
      when (reader.w0(options)) {
        0 -> {
          groups_ = groupsAdapter.fromJson(reader)
          if (groups_ == null) {
            throw JsonUtil.m("groups", "groups", reader)
          }
        }
        -1 -> {
          reader.B0()
          reader.E0()
        }
      }
    }
    reader.t()
    // An absent "groups" key is an error, not an empty tournament.
    if (groups_ == null) {
      throw JsonUtil.g("groups", "groups", reader)
    }

    @Suppress("UNCHECKED_CAST")
    return TournamentStandings(groups_)
  }

  override fun toJson(writer: JsonWriter2, value_: TournamentStandings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.i()
    writer.E("groups")
    groupsAdapter.toJson(writer, value_.groups)
    writer.z()
  }

  /**
   * Capacity 41 = 21 for "GeneratedJsonAdapter(" + 19 for "TournamentStandings" + 1 for ")".
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("TournamentStandings").append(')')
  }
}
