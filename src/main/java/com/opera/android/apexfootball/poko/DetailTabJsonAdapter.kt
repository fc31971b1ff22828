/*
 * Converts DetailTab to and from a JSON object with three required keys: title, category and type.
 * Reading matches each name against an options table and skips unrecognized keys. It decodes the
 * strings with one shared string adapter and the type with an adapter Moshi resolves for
 * DetailTabType. Every field must appear and be non-null, so the primary constructor is always
 * used. Writing emits the fields in a fixed order.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import unnamed.DetailTabType

class DetailTabJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DetailTab>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "category", "type")

    /**
     * Shared by title and category; the name argument only labels this adapter in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "title"
    )

    private val typeAdapter: JsonAdapter<DetailTabType> = moshi.adapter(
        DetailTabType::class.java, emptySet(),
        "type"
    )

    override fun fromJson(reader: JsonReader): DetailTab {
        var title: String? = null
        var category: String? = null
        var type: DetailTabType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, which differs from an absent key; an
                    // absent key fails after the loop through missingProperty.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                1 -> {
                    category = stringAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                }

                2 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins, since each case simply overwrites its local.
        return DetailTab(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            category = category ?: throw Util.missingProperty("category", "category", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DetailTab?) {
        // Null values are refused; callers that need nullable output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DetailTab)"
    }
}
