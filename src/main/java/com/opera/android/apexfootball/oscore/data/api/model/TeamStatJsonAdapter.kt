/*
 * Converts TeamStat to and from a JSON object with the keys "value" and "text", passing each field
 * to an adapter taken from the given Moshi instance. Reading goes through the object's keys once,
 * matching each against a fixed options table and skipping any other key with its value. The data
 * class is built only after the object closes. A JSON null for "value" is accepted, but a null or
 * absent "text" throws. Writing always emits both keys in a fixed order.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeamStatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamStat>() {
    /**
     * Index 0 matches "value" and index 1 matches "text", and the when branches in fromJson depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "text")

    private val valueAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    private val textAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): TeamStat {
        var value: Double? = null
        var text: String? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0
                    -> {
                    value = valueAdapter.fromJson(reader)
                }
                1 -> {
                    text = textAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "text" key leaves text null, which fails here once the whole object has been
        // consumed; a repeated key keeps the last value read.
        return TeamStat(
                value = value,
                text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TeamStat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("text")
        textAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TeamStat").append(')')
    }
}
