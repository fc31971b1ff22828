/*
 * Converts Tournament objects to and from JSON, reading keys in any order into nullable locals and
 * tracking in a bit mask which of the seven optional fields were present. When all of them
 * appeared, the plain constructor is called. Otherwise a reflected default-argument constructor,
 * cached after its first lookup, fills the absent fields with their defaults. The required
 * tournament_id and name throw on an explicit null while reading and on absence after the object
 * ends, and toJson writes all nine keys in options order, delegating the nested lists to Event and
 * DetailTab adapters from the same Moshi instance.
 */
package com.opera.android.apexfootball.poko

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class TournamentJsonAdapter(moshi: Moshi) : JsonAdapter<Tournament>() {
    /**
     * The index order here must match both the when branches in fromJson and the bit each branch
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tournament_id",
        "name",
        "season",
        "flag_url",
        "logo_url",
        "gender",
        "country",
        "events",
        "tabs",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    /**
     * Same String lookup as stringAdapter but typed nullable, so the five optional strings can
     * keep a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "season",
    )

    /**
     * Built as List<Event> through Types so that Moshi resolves the element adapter; a JSON null
     * leaves events null.
     */
    private val eventListAdapter: JsonAdapter<List<Event>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Event::class.java),
        emptySet(),
        "events",
    )

    private val detailTabListAdapter: JsonAdapter<List<DetailTab>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DetailTab::class.java),
        emptySet(),
        "tabs",
    )

    @Volatile
    private var constructorCache: Constructor<Tournament>? = null

    override fun fromJson(reader: JsonReader): Tournament {
        var id: Long? = null
        var name: String? = null
        var season: String? = null
        var flagUrl: String? = null
        var logoUrl: String? = null
        var gender: String? = null
        var country: String? = null
        var events: List<Event>? = null
        var tabs: List<DetailTab>? = null
        // A set bit i means parameter i has not been read; branches 2 to 8 clear bits 0x4 through
        // 0x100.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "tournament_id",
                        reader
                    )
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                }
                2 -> {
                    season = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffb is the inverse of 0x4, bit 2 for season, written in a different
                    // form from the other branches.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    flagUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    logoUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    events = eventListAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    tabs = detailTabListAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()

        // -0x1fd is the inverse of 0x1fc, the sum of bits 0x4 to 0x100, so equality means all
        // seven optional keys were read, even if some held null. For example, a body with only
        // tournament_id, name and season ends with mask -5, so the else branch runs.
        return if (mask == -0x1fd) {
            Tournament(
                id ?: throw Util.missingProperty("id", "tournament_id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                season,
                flagUrl,
                logoUrl,
                gender,
                country,
                events,
                tabs,
            )
        } else {
            val localConstructor = constructorCache ?: Tournament::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorCache = it }
            // With mask -5, bits 3 to 8 stay set, so the constructor uses the defaults for flagUrl
            // through tabs, while season keeps its parsed value.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "tournament_id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                season,
                flagUrl,
                logoUrl,
                gender,
                country,
                events,
                tabs,
                mask,
                null,
            )
        }
    }

    /**
     * Every optional field is written even when null; whether such keys appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Tournament?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("tournament_id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("season")
        nullableStringAdapter.toJson(writer, value_.season)
        writer.name("flag_url")
        nullableStringAdapter.toJson(writer, value_.flagUrl)
        writer.name("logo_url")
        nullableStringAdapter.toJson(writer, value_.logoUrl)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("events")
        eventListAdapter.toJson(writer, value_.events)
        writer.name("tabs")
        detailTabListAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }

    /**
     * 32 is the exact length of the result: 21 characters of prefix, 10 for Tournament and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Tournament").append(')')
    }
}
