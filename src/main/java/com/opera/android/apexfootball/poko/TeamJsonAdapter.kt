/*
 * Converts between JSON objects with snake_case keys and Team instances using Moshi. fromJson
 * reads keys in any order through the options table and hands each value to a per-type
 * sub-adapter. For each defaulted property it reads, it clears a bit in an int mask. Once the
 * object closes, a full mask calls the Team constructor directly; any other mask goes to Kotlin's
 * synthetic defaults constructor, which is found by reflection and cached. toJson writes all nine
 * keys in a fixed order.
 */
package com.opera.android.apexfootball.poko

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

internal class TeamJsonAdapter(moshi: Moshi) : JsonAdapter<Team>() {
    /**
     * selectName returns the index of the key in this list, so this order fixes the when branches
     * 0 to 8 in fromJson; keys not listed yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "team_id",
        "name",
        "short_name",
        "country",
        "continent",
        "logo_url",
        "tabs",
        "sub_flag",
        "is_national_team",
    )

    private val teamIdAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "teamId",
    )

    private val nameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * One nullable String adapter serves short_name, country, continent and logo_url, both for
     * reading and for writing.
     */
    private val shortNameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "shortName")

    private val tabsAdapter: JsonAdapter<List<DetailTab>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DetailTab::class.java),
        emptySet(),
        "tabs",
    )

    private val subscriptionTypeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "subscriptionType",
    )

    private val isNationalTeamAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isNationalTeam",
    )

    @Volatile
    private var cachedConstructor: Constructor<Team>? = null

    override fun fromJson(reader: JsonReader): Team {
      // Starts with every bit set; each defaulted key that appears clears its bit, from bit 2 for
      // short_name up to bit 8 for is_national_team. Bits 0 and 1 (team_id, name) are never
      // cleared.
      var mask: Int = -1
      var teamId: Long? = null
      var name: String? = null
      var shortName: String? = null
      var country: String? = null
      var continent: String? = null
      var logoUrl: String? = null
      var tabs: List<DetailTab>? = null
      // These starting values only give the primitive constructor slots a non-null argument; bits
      // 7 and 8 of the mask tell the defaults constructor whether the keys were present.
      var subscriptionType: Int? = 0
      var isNationalTeam: Boolean? = false
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit JSON null for a required key fails here, while a key that is absent fails
          // later with missingProperty.
          0 -> teamId = teamIdAdapter.fromJson(reader) ?: throw unexpectedNull("teamId", "team_id",
              reader)

          1 -> name = nameAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)

          2 -> {
            // A present key clears its bit even when its value is null, so an explicit null
            // replaces the constructor default.
            shortName = shortNameAdapter.fromJson(reader)
            mask = mask and 0xfffffffb.toInt()
          }

          3 -> {
            country = shortNameAdapter.fromJson(reader)
            mask = mask and 0xfffffff7.toInt()
          }

          4 -> {
            continent = shortNameAdapter.fromJson(reader)
            mask = mask and 0xffffffef.toInt()
          }

          5 -> {
            logoUrl = shortNameAdapter.fromJson(reader)
            mask = mask and 0xffffffdf.toInt()
          }

          6 -> {
            tabs = tabsAdapter.fromJson(reader)
            mask = mask and 0xffffffbf.toInt()
          }

          7 -> {
            subscriptionType = subscriptionTypeAdapter.fromJson(reader) ?: throw unexpectedNull("subscriptionType",
                "sub_flag", reader)

            mask = mask and 0xffffff7f.toInt()
          }

          8 -> {
            isNationalTeam = isNationalTeamAdapter.fromJson(reader) ?: throw unexpectedNull("isNationalTeam",
                "is_national_team", reader)

            mask = mask and 0xfffffeff.toInt()
          }

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffe03 is -1 with bits 2 through 8 cleared, which happens only when all seven
      // defaulted keys were read. Example: an object missing only tabs leaves bit 6 set, so mask
      // is 0xfffffe43 and the reflective branch runs.
      if (mask == 0xfffffe03.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        @Suppress("UNCHECKED_CAST")
        return Team(
            teamId = teamId ?: throw missingProperty("teamId", "team_id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            shortName = shortName,
            country = country,
            continent = continent,
            logoUrl = logoUrl,
            tabs = tabs,
            subscriptionType = subscriptionType!!,
            isNationalTeam = isNationalTeam!!,
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor (happens when we use constructor defaults)
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Team> = cachedConstructor ?:
        Team::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
        // The mask tells the defaults constructor which parameters were absent so it can
        // substitute their defaults. teamId and name are checked first, so a missing required key
        // throws before any instance is made.
        return localConstructor.newInstance(
            teamId ?: throw missingProperty("teamId", "team_id", reader),
            name ?: throw missingProperty("name", "name", reader),
            shortName,
            country,
            continent,
            logoUrl,
            tabs,
            subscriptionType,
            isNationalTeam,
            mask,
            null // Unused DefaultConstructorMarker
        )
      }
    }

    /**
     * Writes the same nine names in the same order as options, reusing the decoding sub-adapters;
     * a null Team is rejected rather than written.
     */
    override fun toJson(writer: JsonWriter, value: Team?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("team_id")
      teamIdAdapter.toJson(writer, value.teamId)
      writer.name("name")
      nameAdapter.toJson(writer, value.name)
      writer.name("short_name")
      shortNameAdapter.toJson(writer, value.shortName)
      writer.name("country")
      shortNameAdapter.toJson(writer, value.country)
      writer.name("continent")
      shortNameAdapter.toJson(writer, value.continent)
      writer.name("logo_url")
      shortNameAdapter.toJson(writer, value.logoUrl)
      writer.name("tabs")
      tabsAdapter.toJson(writer, value.tabs)
      writer.name("sub_flag")
      subscriptionTypeAdapter.toJson(writer, value.subscriptionType)
      writer.name("is_national_team")
      isNationalTeamAdapter.toJson(writer, value.isNationalTeam)
      writer.endObject()
    }

    /**
     * The capacity 26 equals the length of the fixed text.
     */
    override fun toString(): String =
        buildString(26) { append("GeneratedJsonAdapter(Team)") }
}
