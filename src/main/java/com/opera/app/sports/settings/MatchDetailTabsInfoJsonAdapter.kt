/*
 * Converts MatchDetailTabsInfo to and from a JSON object with a required "tabs" string array and
 * an optional "default" string. fromJson accepts keys in any order, skips unknown ones and keeps a
 * bitmask of which parameters it read. If "default" was read, it calls the constructor directly;
 * otherwise it reflectively calls the Kotlin defaults constructor so the class's own default
 * applies. toJson always writes "tabs" and then "default".
 */
package com.opera.app.sports.settings

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MatchDetailTabsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MatchDetailTabsInfo>() {
    /**
     * The reflective lookup is done once and then reused. It is volatile so other threads see the
     * stored reference; concurrent first calls may each look it up before one store wins.
     */
    @Volatile
    private var cachedConstructor: Constructor<MatchDetailTabsInfo>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("tabs", "default")

    private val tabsAdapter: JsonAdapter<Array<String>> =
        moshi.adapter<Array<String>>(Util.GenericArrayTypeImpl(String::class.java), emptySet(), "tabs")
    private val defaultAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "default")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("MatchDetailTabsInfo")
        append(')')
    }

    override fun fromJson(reader: JsonReader): com.opera.app.sports.settings.MatchDetailTabsInfo {
        var tabs: Array<String>? = null
        var default: String? = null
        // Bit 1 stands for the "default" parameter, and a set bit asks the defaults constructor to
        // use the declared default; -1 starts with every bit set.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tabs = tabsAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "tabs", "tabs",
                        reader
                    )
                }

                1 -> {
                    default = defaultAdapter.fromJson(reader)
                    // -1 and 0xfffffffd gives -3, which marks "default" as supplied even when its
                    // JSON value is null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals -3 only after the "default" key was read. A missing "tabs" key throws
        // JsonDataException on either branch, and a JSON null for it already threw inside the
        // loop.
        val result = if (mask0 == -3) {
            MatchDetailTabsInfo(
                tabs ?: throw missingProperty(
                    "tabs",
                    "tabs", reader
                ), default,
            )
        } else {
            val localConstructor = this.cachedConstructor ?: MatchDetailTabsInfo::class.java.getDeclaredConstructor(
                *arrayOf(
                    Array<String>::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ),
            ).also { this.cachedConstructor = it }

            // The arguments match the looked-up signature (tabs, default, mask, marker), and the
            // marker is passed as null.
            localConstructor.newInstance(
                *arrayOf(
                    tabs ?: throw missingProperty("tabs", "tabs", reader),
                    default,
                    mask0,
                    null,
                ),
            )
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: com.opera.app.sports.settings.MatchDetailTabsInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabs")
        tabsAdapter.toJson(writer, value.tabs)
        writer.name("default")
        defaultAdapter.toJson(writer, value.default)
        writer.endObject()
    }
    
}
