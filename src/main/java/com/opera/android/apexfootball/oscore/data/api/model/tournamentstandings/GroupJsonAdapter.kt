package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import com.squareup.moshi.Moshi as AdapterRegistry2
import unnamed.EmptyAnnotations
import com.squareup.moshi.JsonReader as JsonReader3
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.JsonWriter as JsonWriter2
import unnamed.bx9
import unnamed.pz4

class GroupJsonAdapter(moshi: AdapterRegistry2) : pz4<Group>() {
  /**
   * The position of a name in this list is its branch number in fromJson.
   */
  private val options: JsonReader3.a = JsonReader3.a.a("teams")

  private val standingsAdapter: pz4<List<Standing>> = moshi.b(
      bx9.d(List::class.java, Standing::class.java),
      EmptyAnnotations.instance, "standings")

  override fun fromJson(reader: JsonReader3): Group {
    var standings_: List<Standing>? = null
    reader.i()
    while (reader.D()) {
      // A repeated "teams" key overwrites the earlier list. A JSON null throws at once, naming
      // both the property and the key.
      when (reader.w0(options)) {
        0 -> {
          standings_ = standingsAdapter.fromJson(reader)
          if (standings_ == null) {
            throw JsonUtil.m("standings", "teams", reader)
          }
        }
        -1 -> {
          reader.B0()
          reader.E0()
        }
      }
    }
    reader.t()
    // An absent "teams" key leaves standings_ null, so a Group is never built without standings.
    if (standings_ == null) {
      throw JsonUtil.g("standings", "teams", reader)
    }

    @Suppress("UNCHECKED_CAST")
    return Group(standings_)
  }

  override fun toJson(writer: JsonWriter2, value_: Group?) {
    // A null Group is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.i()
    writer.E("teams")
    standingsAdapter.toJson(writer, value_.standings)
    writer.z()
  }

  /**
   * Capacity 27 = 21 for "GeneratedJsonAdapter(" + 5 for "Group" + 1 for ")".
   */
  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Group").append(')')
  }
}
