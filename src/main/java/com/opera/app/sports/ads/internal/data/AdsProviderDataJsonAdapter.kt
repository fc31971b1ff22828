/*
 * Converts AdsProviderData to and from a JSON object with Moshi. Every property is nullable and
 * has a default, so fromJson never throws for a missing or null key. Each key read clears one bit
 * of mask0. The plain constructor is used only when all five keys appeared; otherwise the defaults
 * constructor is used, found by reflection and cached in constructorRef. The deliveries array is
 * handed to the element adapter for AdsProviderDataItem.
 */
package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.Types
import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

internal class AdsProviderDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdsProviderData>() {

    /**
     * Index i returned by selectName picks branch i, which clears bit i of mask0 to match
     * constructor parameter i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accessID",
        "concurrent",
        "disableCache",
        "disableFallback",
        "deliveries",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "accessID",
    )

    /**
     * One boxed Boolean adapter serves concurrent, disableCache and disableFallback, keeping a
     * JSON null as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "concurrent",
    )

    /**
     * Types.arrayOf requests an array adapter whose elements go through the AdsProviderDataItem
     * adapter. A delivery missing a required field therefore throws out of this fromJson.
     */
    private val nullableArrayOfAdsProviderDataItemAdapter: JsonAdapter<Array<AdsProviderDataItem>?> =
        moshi.adapter(Types.arrayOf(AdsProviderDataItem::class.java), emptySet(), "deliveries")

    @Volatile
    private var constructorRef: Constructor<AdsProviderData>? = null

    /**
     * 37 = 21 for "GeneratedJsonAdapter(" + 15 for "AdsProviderData" + 1 for ')'.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AdsProviderData").append(')')
    }

    override fun fromJson(reader: JsonReader): AdsProviderData {
        reader.beginObject()

        var accessID: String? = null
        var concurrent: Boolean? = null
        var disableCache: Boolean? = null
        var disableFallback: Boolean? = null
        var deliveries: Array<AdsProviderDataItem>? = null
        // Bits 0 to 4 start set, and a bit still set after the loop means that parameter takes its
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    accessID = nullableStringAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so the property ends up null rather
                    // than defaulted.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    concurrent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    disableCache = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    disableFallback = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    deliveries = nullableArrayOfAdsProviderDataItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has exactly bits 0 to 4 cleared, meaning all five keys were present. For
        // example, {"accessID":"x","deliveries":[]} clears only bits 0 and 4, giving 0xffffffee,
        // so the three flags take their defaults through reflection. An empty object {} keeps
        // mask0 at -1, and every property is defaulted.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AdsProviderData(
                accessID = accessID,
                concurrent = concurrent,
                disableCache = disableCache,
                disableFallback = disableFallback,
                deliveries = deliveries,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AdsProviderData::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Array<AdsProviderDataItem>::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
                .also { this.constructorRef = it }
            // The argument order must match the looked-up parameter list: five values, then mask0,
            // then null for the marker.
            return localConstructor.newInstance(
                accessID,
                concurrent,
                disableCache,
                disableFallback,
                deliveries,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * A null value throws NullPointerException; wrapping the adapter with nullSafe() allows null.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: AdsProviderData?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // All five keys are written in the options order, and null values follow the writer's
        // null-serialization setting.
        writer.beginObject()
        writer.name("accessID")
        nullableStringAdapter.toJson(
            writer,
            value_.accessID,
        )
        writer.name("concurrent")
        nullableBooleanAdapter.toJson(
            writer,
            value_.concurrent,
        )
        writer.name("disableCache")
        nullableBooleanAdapter.toJson(
            writer,
            value_.disableCache,
        )
        writer.name("disableFallback")
        nullableBooleanAdapter.toJson(
            writer,
            value_.disableFallback,
        )
        writer.name("deliveries")
        nullableArrayOfAdsProviderDataItemAdapter.toJson(
            writer,
            value_.deliveries,
        )
        writer.endObject()
    }
}
