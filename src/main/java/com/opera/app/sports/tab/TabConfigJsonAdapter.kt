/*
 * Converts TabConfig to and from a JSON object with a single required string key, "type". fromJson
 * reads the matching key, skips any others and builds the object directly, since no parameter has
 * a default to track. toJson writes only "type".
 */
package com.opera.app.sports.tab

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TabConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TabConfig>() {
    /**
     * selectName returns 0 for "type" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type")
    private val typeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("TabConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): com.opera.app.sports.tab.TabConfig {
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws JsonDataException right away instead of leaving type
                    // unset.
                    type = typeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "type", "type",
                        reader
                    )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When "type" never appeared, this throws JsonDataException naming the property, after the
        // whole object has been consumed.
        val result = TabConfig(
            type = type ?: throw missingProperty("type", "type", reader),
        )

        return result
    }

    override fun toJson(writer: JsonWriter, value: com.opera.app.sports.tab.TabConfig?) {
        // The value must be non-null; nullable callers need a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

}
