/*
 * Converts PushData to and from a JSON object with icon_url, deeplink and extra keys. The nested
 * objects are handled by the DeeplinkData and PushExtras adapters obtained from the same Moshi
 * instance. fromJson reads the keys in any order into locals and builds PushData after the object
 * closes; toJson writes the three keys in fixed order.
 */
package com.opera.app.sports.push.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class PushDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PushData>() {
    /**
     * Indices 0 to 2 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon_url", "deeplink", "extra")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iconUrl")

    private val deeplinkDataAdapter: JsonAdapter<DeeplinkData> =
        moshi.adapter(DeeplinkData::class.java, emptySet(), "deeplink")

    private val pushExtrasAdapter: JsonAdapter<PushExtras> =
        moshi.adapter(PushExtras::class.java, emptySet(), "extras")

    override fun fromJson(reader: JsonReader): PushData {
        var iconUrl: String? = null
        var deeplink: DeeplinkData? = null
        var extras: PushExtras? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> iconUrl = nullableStringAdapter.fromJson(reader)
                // An explicit null for deeplink or extra throws unexpectedNull, while a missing
                // key is caught only when the object is built.
                1 -> deeplink = deeplinkDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deeplink",
                    "deeplink",
                    reader
                )

                2 -> extras = pushExtrasAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "extras",
                    "extra",
                    reader
                )
            }
        }
        reader.endObject()

        // icon_url stays null when absent; deeplink and extra are required, so a missing one
        // throws missingProperty.
        return PushData(
            iconUrl = iconUrl,
            deeplink = deeplink ?: throw Util.missingProperty(
                "deeplink",
                "deeplink",
                reader
            ),
            extras = extras ?: throw Util.missingProperty(
                "extras",
                "extra",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushData?) {
        if (value_ == null) {
            // A null value is rejected rather than written; nullable values need this adapter
            // wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("icon_url")
        nullableStringAdapter.toJson(writer, value_.iconUrl)

        writer.name("deeplink")
        deeplinkDataAdapter.toJson(writer, value_.deeplink)

        writer.name("extra")
        pushExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }

    /**
     * 30 is the exact length of the returned text.
     */
    override fun toString() = buildString(30) { append("GeneratedJsonAdapter(PushData)") }
}
