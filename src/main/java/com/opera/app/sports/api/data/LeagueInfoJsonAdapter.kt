/*
 * Reads and writes LeagueInfo as a JSON object with Moshi, mapping six wire keys onto constructor
 * arguments (mix_id to id, league_info to leaguePublisherInfo). fromJson reads each key once,
 * hands its value to the per-type adapter built in the constructor, and records in a bit mask
 * which optional keys appeared. If all three optional keys arrived, it calls the primary
 * constructor. Otherwise it calls a defaults-aware constructor that it finds by reflection and
 * caches in constructorRef.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LeagueInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LeagueInfo>() {
    /**
     * The key order here fixes the indices that selectName returns, so the branches in fromJson
     * must stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "mix_id", "group_name", "logo", "league_info")
    /**
     * Shared by name and mix_id; fromJson, not this adapter, rejects a JSON null for either key.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val searchDefaultTypeAdapter: JsonAdapter<SearchDefaultType?> = moshi.adapter(SearchDefaultType::class.java, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "groupName")
    private val nullablePublisherInfoAdapter: JsonAdapter<PublisherInfo?> = moshi.adapter(PublisherInfo::class.java, emptySet(), "leaguePublisherInfo")

    /**
     * Filled lazily on the first read that lacks an optional key; concurrent first reads may each
     * look the constructor up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<LeagueInfo>? = null

    public override fun fromJson(reader: JsonReader): LeagueInfo {
        reader.beginObject()
        // A cleared bit marks an optional property read from the JSON; set bits fall back to defaults
        var mask = -1
        var name: String? = null
        var type: SearchDefaultType? = null
        var id: String? = null
        var groupName: String? = null
        var logo: String? = null
        var leaguePublisherInfo: PublisherInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws unexpectedNull here; an absent key is caught later by
                // missingProperty.
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> type = searchDefaultTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "mix_id", reader)
                3 -> {
                    groupName = nullableStringAdapter.fromJson(reader)
                    // Bit 3 (0x8) matches groupName's zero-based parameter position, and it is
                    // cleared even when the value read is null.
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    leaguePublisherInfo = nullablePublisherInfoAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -57 is -1 with bits 0x8, 0x10 and 0x20 cleared (-1 - 56), meaning all three optional
        // keys were present.
        if (mask == -57) {
            return LeagueInfo(
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    id = id ?: throw Util.missingProperty("id", "mix_id", reader),
                    groupName = groupName,
                    logo = logo,
                    leaguePublisherInfo = leaguePublisherInfo
            )
        }
        // Example: if only group_name is present, the mask is -9, so bits 0x10 and 0x20 stay set
        // and the constructor applies the declared defaults for logo and leaguePublisherInfo; the
        // trailing null fills the marker parameter.
        val localConstructor: Constructor<LeagueInfo> = this.constructorRef
                ?: LeagueInfo::class.java.getDeclaredConstructor(
                        String::class.java, SearchDefaultType::class.java, String::class.java, String::class.java,
                        String::class.java, PublisherInfo::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                id ?: throw Util.missingProperty("id", "mix_id", reader),
                groupName,
                logo,
                leaguePublisherInfo,
                mask,
                null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LeagueInfo?) {
        // Null input is rejected; callers that need nullable values wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        searchDefaultTypeAdapter.toJson(writer, value_.type)
        writer.name("mix_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("group_name")
        // Optional values are passed on even when null; the writer's null-serialization setting
        // decides whether a null pair is emitted.
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("league_info")
        nullablePublisherInfoAdapter.toJson(writer, value_.leaguePublisherInfo)
        writer.endObject()
    }

    public override fun toString(): String {
        // Builds the text GeneratedJsonAdapter(LeagueInfo).
        val sb: java.lang.StringBuilder = java.lang.StringBuilder("GeneratedJsonAdapter(")
        sb.append("LeagueInfo")
        sb.append(')')
        val stringBuilder: String = sb.toString()
        return stringBuilder
    }
}
