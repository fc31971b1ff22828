/*
 * Generated Moshi adapter for LanguageInfo with two required fields and no defaults. Because no
 * parameter has a default, it needs no bitmask and no reflective constructor. Each field fails on
 * an explicit null while reading. It fails again after the object ends if the key never appeared.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class LanguageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LanguageInfo>() {
    private val options: JsonReader.Options
    private val listOfStringAdapter: JsonAdapter<List<String>>
    private val stringAdapter: JsonAdapter<String>

    init {
        this.options = JsonReader.Options.of("name", "countries")
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "name")
        // A parameterized List type of String resolves to Moshi's collection adapter for
        // List<String>.
        this.listOfStringAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "countries")
    }

    override fun fromJson(reader: JsonReader): LanguageInfo {
        reader.beginObject()
        var name: String? = null
        var countries: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                1 -> {
                    countries = listOfStringAdapter.fromJson(reader)
                    if (countries == null) {
                        throw Util.unexpectedNull("countries", "countries", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Name is checked first, so an object missing both keys reports name as the missing
        // property.
        val str = name
        if (str == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        val list = countries
        if (list != null) {
            return LanguageInfo(str, list)
        }
        throw Util.missingProperty("countries", "countries", reader)
    }

    override fun toJson(writer: JsonWriter, languageInfo: LanguageInfo?) {
        // Reached only when the adapter is not wrapped with nullSafe.
        if (languageInfo == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, languageInfo.name)
        writer.name("countries")
        listOfStringAdapter.toJson(writer, languageInfo.countries)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(LanguageInfo)") }
    }
}
