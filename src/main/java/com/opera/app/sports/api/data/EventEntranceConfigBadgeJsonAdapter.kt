/*
 * Reads and writes EventEntranceConfigBadge with Moshi. fromJson collects the three keys in any
 * order and skips unknown ones. It then calls the constructor directly, because the class has no
 * default values and so needs no mask or reflection. toJson writes the keys in a fixed order with
 * the same delegates.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class EventEntranceConfigBadgeJsonAdapter(moshi: Moshi) :
        JsonAdapter<EventEntranceConfigBadge>() {
    private val options: JsonReader.Options = JsonReader.Options.of("background_color",
            "badge_text", "show")

    /**
     * One String adapter serves both background_color and badge_text.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "backgroundColor")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "show")

    override fun fromJson(reader: JsonReader): EventEntranceConfigBadge {
        var backgroundColor: String? = null
        var text: String? = null
        var show: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present null throws unexpectedNull at once, while an absent key only fails
                // after the object ends, through missingProperty.
                0 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor", "background_color", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "badge_text", reader)
                2 -> show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show",
                        reader)
            }
        }
        reader.endObject()
        // Example: {"badge_text":"New","show":true} is read without error but throws here, because
        // background_color is missing.
        return EventEntranceConfigBadge(
            backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
                    "background_color", reader),
            text = text ?: throw Util.missingProperty("text", "badge_text", reader),
            show = show ?: throw Util.missingProperty("show", "show", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventEntranceConfigBadge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("background_color")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.endObject()
    }

    /**
     * The capacity of 46 is the exact length of the appended string.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(EventEntranceConfigBadge)") }
}
