/*
 * Converts a Locale to and from a JSON object with two string fields, "country" and "lang". It
 * matches keys with Moshi's precomputed options and reads and writes both values through one
 * shared String adapter.
 */
package com.opera.app.sports

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class LocaleJsonAdapter(moshi: Moshi) : JsonAdapter<Locale>() {
    val options: JsonReader.Options = JsonReader.Options.of("country", "lang")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "country")

    override fun fromJson(reader: JsonReader): Locale? {
        reader.beginObject()
        var country: String? = null
        var lang: String? = null
        while (reader.hasNext()) {
            // selectName gives the index of the key in options (0 for country, 1 for lang), or -1
            // for any other key, whose name and value are skipped so unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    country = stringAdapter.fromJson(reader)
                    // An explicit JSON null for either key throws at once; the error names the
                    // Kotlin property (country or language) and the JSON key.
                    country ?: throw Util.unexpectedNull("country", "country", reader)
                }
                1 -> {
                    lang = stringAdapter.fromJson(reader)
                    lang ?: throw Util.unexpectedNull("language", "lang", reader)
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws missingProperty here; a key that appears twice keeps
        // its last value.
        return Locale(country ?: throw Util.missingProperty("country", "country", reader), lang ?: throw Util.missingProperty("language", "lang", reader))
    }

    override fun toJson(writer: JsonWriter, value: Locale?) {
        // A null Locale is rejected; wrapping the adapter with nullSafe() makes it write JSON null
        // instead.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("lang")
        stringAdapter.toJson(writer, value.language)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(28) { append("GeneratedJsonAdapter(Locale)") }
    }
}
