/*
 * Converts BatchSubscriptionIds to and from a JSON object with one field, oscore_ids, holding an
 * array of longs. Reading walks the object's names, matches them against a prebuilt options table,
 * hands the array to a list adapter obtained from Moshi and skips any other key. Writing emits
 * that same single field.
 */
package com.opera.android.apexfootball.parameters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BatchSubscriptionIdsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BatchSubscriptionIds>() {
    /**
     * In selectName results, index 0 maps to oscore_ids and -1 means an unrecognized key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oscore_ids")

    private val idsAdapter: JsonAdapter<List<Long>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Long::class.javaObjectType
        ), emptySet(), "ids"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(BatchSubscriptionIds)"
    }

    override fun fromJson(reader: JsonReader): BatchSubscriptionIds {
        var ids: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ids = idsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ids",
                    "oscore_ids",
                    reader
                )

                -1 -> {
                    // Unknown keys are consumed along with their values so parsing continues, e.g.
                    // {"x":1,"oscore_ids":[5]} yields ids [5].
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BatchSubscriptionIds(
            ids = ids ?: throw Util.missingProperty("ids", "oscore_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BatchSubscriptionIds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oscore_ids")
        idsAdapter.toJson(writer, value.ids)
        writer.endObject()
    }
}
