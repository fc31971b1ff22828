/*
 * Converts TabsConfigForLanguage to and from a JSON object with the keys "lang" and "tabs",
 * passing both list values to adapters obtained from Moshi. Reading collects locals and a bit
 * mask, then builds the object after the JSON object closes, and writing emits both keys in a
 * fixed order.
 */
package com.opera.app.sports.tab

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

internal class TabsConfigForLanguageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TabsConfigForLanguage>() {

    /**
     * Cached default-arguments constructor, looked up on first need; concurrent first calls may
     * each look it up, and any of the results works.
     */
    @Volatile
    private var constructorRef: Constructor<TabsConfigForLanguage>? = null

    /**
     * The order sets what selectName returns: 0 for "lang", 1 for "tabs", -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lang",
        "tabs",
    )

    private val languageAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "language")

    private val tabsConfigsAdapter: JsonAdapter<List<TabConfig>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TabConfig::class.java),
            emptySet(), "tabsConfigs")

    override fun fromJson(reader: JsonReader): TabsConfigForLanguage {
        var language: List<String>? = null
        var tabsConfigs: List<TabConfig>? = null
        // Bit 0 set means language takes its declared default; -1 has every bit set, so defaults
        // apply until "lang" is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "lang": null still clears the bit, so the object gets null
                    // rather than the default.
                    language = languageAdapter.fromJson(reader)
                    // "lang" was present, so its default value is not needed.
                    mask0 = -2
                }
                // An explicit null for "tabs" fails at once, while an absent "tabs" fails only
                // after the object ends.
                1 -> tabsConfigs = tabsConfigsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tabsConfigs",
                        "tabs",
                        reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return TabsConfigForLanguage(
                language = language,
                tabsConfigs = tabsConfigs
                    ?: throw Util.missingProperty("tabsConfigs", "tabs", reader),
            )
        } else {
            // The default-arguments constructor fills in the missing language.
            val localConstructor: Constructor<TabsConfigForLanguage> = this.constructorRef
                ?: TabsConfigForLanguage::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing arguments are the mask, here -1, and null for the marker parameter that
            // picks out this constructor.
            return localConstructor.newInstance(
                language,
                tabsConfigs
                    ?: throw Util.missingProperty("tabsConfigs", "tabs", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TabsConfigForLanguage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lang")
        languageAdapter.toJson(writer, value.language)
        writer.name("tabs")
        tabsConfigsAdapter.toJson(writer, value.tabsConfigs)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 for the prefix, 21 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TabsConfigForLanguage").append(')')
    }
}
