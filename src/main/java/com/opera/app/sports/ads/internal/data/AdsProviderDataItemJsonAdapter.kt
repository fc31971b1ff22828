/*
 * Reads and writes AdsProviderDataItem as a JSON object through Moshi, with one key per
 * constructor parameter. fromJson matches each key against a fixed name table and stores its value
 * in a local. It also records in the bitmask mask0 which of the five defaulted parameters
 * appeared. It then builds the item with the plain constructor when all five appeared, or
 * otherwise with the Kotlin defaults constructor, which it looks up by reflection once and keeps
 * in constructorRef. toJson writes all nine keys back in the same order.
 */
package com.opera.app.sports.ads.internal.data

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

internal class AdsProviderDataItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdsProviderDataItem>() {

    /**
     * selectName returns a key's index in this list, and fromJson's when branches are numbered by
     * it. Each branch also clears the mask bit equal to the parameter's constructor position,
     * which here matches the index. Reordering this list means renumbering both the branches and
     * the bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "rank",
        "weight",
        "sdkSource",
        "sdkPlcKey",
        "format",
        "bidUnitId",
        "bidFormatId",
    )

    /**
     * One adapter serves all four non-null String properties (id, type, sdkSource, sdkPlcKey),
     * even though it is requested under the name "id".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * The boxed Double type lets a JSON null be held as null for rank; the Int adapter below does
     * the same for weight.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "rank",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "weight",
    )

    /**
     * Serves the three optional strings: format, bidUnitId and bidFormatId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "format",
    )

    @Volatile
    private var constructorRef: Constructor<AdsProviderDataItem>? = null

    /**
     * Capacity 41 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 19
     * for "AdsProviderDataItem" and 1 for ')'.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AdsProviderDataItem").append(')')
    }

    /**
     * Consumes exactly one JSON object. The required strings id, type, sdkSource and sdkPlcKey
     * throw unexpectedNull when given as JSON null and missingProperty when absent. The optional
     * fields accept null. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): AdsProviderDataItem {
        reader.beginObject()

        var id: String? = null
        var type: String? = null
        var rank: Double? = null
        var weight: Int? = null
        var sdkSource: String? = null
        var sdkPlcKey: String? = null
        var format: String? = null
        var bidUnitId: String? = null
        var bidFormatId: String? = null
        // All 32 bits start set. Reading a defaulted parameter's key clears bit i for constructor
        // parameter i, so a bit still set at the end means that parameter takes its declared
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value are both consumed, so the reader is left at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                2 -> {
                    rank = nullableDoubleAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit "rank": null
                    // gives null rather than the declared default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    weight = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    sdkSource = stringAdapter.fromJson(reader)
                    if (sdkSource == null) {
                        throw Util.unexpectedNull("sdkSource", "sdkSource", reader)
                    }
                }

                5 -> {
                    sdkPlcKey = stringAdapter.fromJson(reader)
                    if (sdkPlcKey == null) {
                        throw Util.unexpectedNull("sdkPlcKey", "sdkPlcKey", reader)
                    }
                }

                6 -> {
                    format = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    bidUnitId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    bidFormatId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffe33 has exactly bits 2, 3, 6, 7 and 8 cleared: rank, weight, format, bidUnitId
        // and bidFormatId. Bits 0, 1, 4 and 5 (the required fields) never change. For example, an
        // object without "weight" leaves bit 3 set, so mask0 is 0xfffffe3b and the reflective
        // branch gives weight its default.
        if (mask0 == 0xfffffe33.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AdsProviderDataItem(
                id = id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                ),
                type = type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader,
                ),
                rank = rank,
                weight = weight,
                sdkSource =
                    sdkSource ?: throw Util.missingProperty(
                        "sdkSource",
                        "sdkSource",
                        reader,
                    ),
                sdkPlcKey =
                    sdkPlcKey ?: throw Util.missingProperty(
                        "sdkPlcKey",
                        "sdkPlcKey",
                        reader,
                    ),
                format = format,
                bidUnitId = bidUnitId,
                bidFormatId = bidFormatId,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AdsProviderDataItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
                .also { this.constructorRef = it }
            // The arguments follow the parameter list looked up above: nine values, then mask0 to
            // select the defaults, then null for the marker slot. Required values are checked
            // first, so a missing id throws missingProperty before the constructor runs.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                rank,
                weight,
                sdkSource ?: throw Util.missingProperty(
                    "sdkSource",
                    "sdkSource",
                    reader,
                ),
                sdkPlcKey ?: throw Util.missingProperty(
                    "sdkPlcKey",
                    "sdkPlcKey",
                    reader,
                ),
                format,
                bidUnitId,
                bidFormatId,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * A null value throws NullPointerException, so nullable use needs nullSafe(). The nine keys
     * are written in the same order as the options list. The optional fields go through the
     * nullable adapters, so whether a null is emitted follows the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: AdsProviderDataItem?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(
            writer,
            value_.id,
        )
        writer.name("type")
        stringAdapter.toJson(
            writer,
            value_.type,
        )
        writer.name("rank")
        nullableDoubleAdapter.toJson(
            writer,
            value_.rank,
        )
        writer.name("weight")
        nullableIntAdapter.toJson(
            writer,
            value_.weight,
        )
        writer.name("sdkSource")
        stringAdapter.toJson(
            writer,
            value_.sdkSource,
        )
        writer.name("sdkPlcKey")
        stringAdapter.toJson(
            writer,
            value_.sdkPlcKey,
        )
        writer.name("format")
        nullableStringAdapter.toJson(
            writer,
            value_.format,
        )
        writer.name("bidUnitId")
        nullableStringAdapter.toJson(
            writer,
            value_.bidUnitId,
        )
        writer.name("bidFormatId")
        nullableStringAdapter.toJson(
            writer,
            value_.bidFormatId,
        )
        writer.endObject()
    }
}
