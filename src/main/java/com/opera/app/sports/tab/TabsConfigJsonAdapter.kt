/*
 * Reads and writes TabsConfig as a JSON object whose single key "tabs_config" holds a list of
 * per-language configs, each handled by the adapter Moshi supplies for TabsConfigForLanguage.
 */
package com.opera.app.sports.tab

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

internal class TabsConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TabsConfig>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "tabs_config",
    )

    private val configListAdapter: JsonAdapter<List<TabsConfigForLanguage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TabsConfigForLanguage::class.java),
            emptySet(), "configList")

    override fun fromJson(reader: JsonReader): TabsConfig {
        var configList: List<TabsConfigForLanguage>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null list under the key throws at once; a missing key throws after endObject,
                // so both cases reject the input.
                0 -> configList = configListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("configList", "tabs_config",
                        reader)

                -1 -> {
                    // Unknown names are consumed together with their values, keeping the reader on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        return TabsConfig(
            configList = configList
                ?: throw Util.missingProperty("configList", "tabs_config", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TabsConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabs_config")
        configListAdapter.toJson(writer, value.configList)
        writer.endObject()
    }

    /**
     * 32 fits exactly: 21 for the prefix, 10 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TabsConfig").append(')')
    }
}
