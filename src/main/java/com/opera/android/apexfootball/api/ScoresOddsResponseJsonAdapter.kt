/*
 * Converts ScoresOddsResponse to and from JSON by handing its single data field to a Moshi map
 * adapter for String keys and OddsData values. fromJson ignores every key except data and requires
 * data to be present and non-null; toJson writes only that one entry.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.OddsData
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class ScoresOddsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ScoresOddsResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * Building the type as Map<String, OddsData> makes Moshi supply its map adapter, which
     * converts each value with the OddsData adapter.
     */
    val dataAdapter: JsonAdapter<Map<String, OddsData>> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, OddsData::class.java), emptySet(), "data")
    override fun toString(): String {
        return buildString(40) { append("GeneratedJsonAdapter(ScoresOddsResponse)") }
    }
    override fun fromJson(reader: JsonReader): ScoresOddsResponse {
        reader.beginObject()
        var data_ : Map<String, OddsData>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data_ = dataAdapter.fromJson(reader)
                    // The error reports data_ as the property name and data as the JSON key.
                    null != data_ || throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without a data key, such as {}, throws a missing-property error here.
        return ScoresOddsResponse(data_ ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: ScoresOddsResponse?) {
        // The adapter refuses null unless it is wrapped with nullSafe().
        if (value == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
