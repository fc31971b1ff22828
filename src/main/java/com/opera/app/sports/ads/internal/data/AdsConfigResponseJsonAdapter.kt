/*
 * Converts AdsConfigResponse to and from JSON with Moshi. The four string keys share one nullable
 * string adapter. "dat" uses an array adapter that reads each element through AdsConfigData's own
 * adapter, so one bad entry fails the whole read. fromJson tracks the keys it has seen in a
 * five-bit mask. It calls the direct constructor when all five appeared, and otherwise the
 * reflective default-argument constructor cached in constructorRef0.
 */
package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdsConfigResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdsConfigResponse>() {

    /**
     * The index in this list is what selectName returns, and it matches the bit each branch
     * clears: "ret" at index 0 clears bit 0x01, and so on up to "dat" at index 4, which clears bit
     * 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ret",
        "msg",
        "ip_country",
        "ip_address",
        "dat"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "ret")

    /**
     * Types.arrayOf describes AdsConfigData[], so Moshi supplies an array adapter rather than a
     * list adapter.
     */
    private val nullableArrayOfAdsConfigDataAdapter: JsonAdapter<Array<AdsConfigData>?> =
        moshi.adapter<Array<AdsConfigData>?>(
            Types.arrayOf(AdsConfigData::class.java), emptySet(), "configList")

    /**
     * This is filled lazily on the first read that lacks a key and is not synchronized, so two
     * threads may both resolve it and store the same constructor.
     */
    @Volatile
    private var constructorRef0: Constructor<AdsConfigResponse>? = null

    override fun fromJson(reader: JsonReader): AdsConfigResponse {
        // Each cleared bit marks a property read from JSON; unset ones take their defaults.
        var mask0: Int = -1
        var ret: String? = null
        var msg: String? = null
        var country: String? = null
        var address: String? = null
        var configList: Array<AdsConfigData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value and clears the same bit again. An
            // explicit JSON null still counts as present.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    ret = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    configList = nullableArrayOfAdsConfigDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was seen. For
        // example, JSON {"ret":"0","dat":[]} clears bits 0 and 4 and gives 0xffffffee. The
        // reflective path then runs, and msg, country and address take their null defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            return AdsConfigResponse(
                ret,
                msg,
                country,
                address,
                configList
            )
        } else {
            var constructorRef = this.constructorRef0
            if (constructorRef == null) {
                // Kotlin's default-argument constructor takes the five properties, then the int
                // mask, then a DefaultConstructorMarker, which is passed as null below.
                constructorRef = AdsConfigResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Array<AdsConfigData>::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef0 = constructorRef
            }

            return constructorRef.newInstance(
                ret, msg, country, address, configList, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdsConfigResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            // Keys are written in the same order as options. The shared string adapter handles all
            // four strings, and the array adapter writes "dat".
            writer.name("ret")
            nullableStringAdapter.toJson(writer, value_.ret)
            writer.name("msg")
            nullableStringAdapter.toJson(writer, value_.msg)
            writer.name("ip_country")
            nullableStringAdapter.toJson(writer, value_.country)
            writer.name("ip_address")
            nullableStringAdapter.toJson(writer, value_.address)
            writer.name("dat")
            nullableArrayOfAdsConfigDataAdapter.toJson(writer, value_.configList)
            writer.endObject()
        }
    }

    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(").append("AdsConfigResponse").append(')') }
}
