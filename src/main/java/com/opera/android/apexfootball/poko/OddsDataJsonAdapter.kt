/*
 * Converts OddsData to and from JSON through Moshi, reading name into betName and reading odds
 * with a parameterized list adapter. fromJson skips unknown keys and throws on an explicit null
 * for either field. After the object closes, it also throws if either key never appeared. toJson
 * writes both keys in a fixed order and rejects a null OddsData.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OddsDataJsonAdapter(moshi: Moshi) : JsonAdapter<OddsData>() {
    private val options = JsonReader.Options.of("name", "odds")
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "betName",
    )
    /**
     * Moshi builds this from its list support and the adapter it has for Odd, so each element
     * follows Odd's own parsing rules.
     */
    private val oddListAdapter = moshi.adapter<List<Odd>>(
        Types.newParameterizedType(List::class.java, Odd::class.java),
        emptySet(),
        "odds",
    )

    override fun fromJson(reader: JsonReader): OddsData {
        reader.beginObject()
        var betName: String? = null
        var odds: List<Odd>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> betName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betName", "name", reader)
                1 -> odds = oddListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("odds", "odds", reader)
            }
        }
        reader.endObject()
        // Construction follows endObject, so missing-property errors are raised only after the
        // whole object has been consumed.
        return OddsData(
            betName = betName ?: throw Util.missingProperty("betName", "name", reader),
            odds = odds ?: throw Util.missingProperty("odds", "odds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OddsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.betName)
        writer.name("odds")
        oddListAdapter.toJson(writer, value_.odds)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(OddsData)") }
}
