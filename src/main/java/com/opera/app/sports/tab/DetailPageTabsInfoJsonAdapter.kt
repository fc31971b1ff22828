/*
 * Reads and writes DetailPageTabsInfo as a JSON object whose "tabs" array is required and whose
 * "default" key fills defaultTabCategory. fromJson walks the keys, fills locals and tracks in
 * mask0 whether "default" appeared. It then builds the object through the primary constructor or
 * through the reflectively found defaults constructor. Both paths run the class's init block, so
 * unsupported tabs are filtered either way. toJson writes the two properties back under their JSON
 * names.
 */
package com.opera.app.sports.tab

import com.opera.app.sports.settings.DetailTabInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class DetailPageTabsInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DetailPageTabsInfo>() {
    /**
     * This is filled on the first decode that lacks "default" and reused afterwards; the volatile
     * field makes the stored reference visible across threads.
     */
    @Volatile
    private var cachedConstructor: Constructor<DetailPageTabsInfo>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("tabs", "default")

    /**
     * Moshi's list adapter builds an ArrayList, so the MutableList it returns supports the
     * removals done in DetailPageTabsInfo's init block.
     */
    private val tabsAdapter: JsonAdapter<MutableList<DetailTabInfo>> =
        moshi.adapter<MutableList<DetailTabInfo>>(
            Types.newParameterizedType(
                List::class.java,
                DetailTabInfo::class.java,
            ),
            emptySet(),
            "tabs",
        )
    private val defaultTabCategoryAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "defaultTabCategory")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("DetailPageTabsInfo")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DetailPageTabsInfo {
        var tabs: MutableList<DetailTabInfo>? = null
        var defaultTabCategory: String? = null
        // Each set bit marks a parameter the defaults constructor should fill from its declared
        // default; only bit 1, for defaultTabCategory, is ever cleared.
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
                    defaultTabCategory = defaultTabCategoryAdapter.fromJson(reader)
                    // For {"tabs":[],"default":"x"} the mask becomes -3. For {"tabs":[]} it stays
                    // -1, and the else branch leaves defaultTabCategory at its declared null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Having every read value present lets the constructor be called directly, with no
        // reflection.
        val result = if (mask0 == -3) {
            DetailPageTabsInfo(
                tabs ?: throw missingProperty("tabs", "tabs", reader),
                defaultTabCategory,
            )
        } else {
            // The parameter types must match the Kotlin defaults constructor exactly: the list,
            // the nullable string, an int mask and the marker class. Otherwise
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor =
                this.cachedConstructor ?: DetailPageTabsInfo::class.java.getDeclaredConstructor(
                    *arrayOf(
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ),
                ).also { this.cachedConstructor = it }
            localConstructor.newInstance(
                *arrayOf(
                    tabs ?: throw missingProperty("tabs", "tabs", reader),
                    defaultTabCategory,
                    mask0,
                    null,
                ),
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: DetailPageTabsInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabs")
        tabsAdapter.toJson(writer, value.tabs)
        writer.name("default")
        defaultTabCategoryAdapter.toJson(writer, value.defaultTabCategory)
        writer.endObject()
    }
}
