/*
 * Converts AdsConfigData to and from JSON with Moshi and treats both properties as required.
 * fromJson reads the keys in any order, skips unknown ones and builds the object only after the
 * closing brace. toJson writes "data" then "name".
 */
package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdsConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdsConfigData>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "name"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): AdsConfigData {
        var data_: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails here through unexpectedNull, which names the
                // property and the JSON key at the reader's current path.
                0 -> data_ = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local variable null, so construction fails through
        // missingProperty. If a key is repeated, the last value wins.
        return AdsConfigData(
            data_ ?: throw Util.missingProperty("data_", "data", reader),
            name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdsConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("data")
            stringAdapter.toJson(writer, value_.data)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.endObject()
        }
    }

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(")
                .append("AdsConfigData")
                .append(')')
        }
}
