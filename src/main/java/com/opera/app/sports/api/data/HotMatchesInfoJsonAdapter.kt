/*
 * Generated Moshi adapter that reads and writes HotMatchesInfo as a JSON object. Both keys share a
 * single Long-array adapter. A bitmask records which keys appeared. It chooses between the plain
 * constructor and a cached synthetic defaults constructor.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class HotMatchesInfoJsonAdapter(moshi: Moshi) : JsonAdapter<HotMatchesInfo>() {
    private val options: JsonReader.Options
    @Volatile
    private var constructorRef: Constructor<HotMatchesInfo>? = null
    private val nullableArrayOfLongAdapter: JsonAdapter<Array<Long>?>

    init {
        this.options = JsonReader.Options.of("hot_match", "sub_match")
        // A generic array type of boxed Long matches Array<Long>, so elements stay objects and may
        // be null.
        this.nullableArrayOfLongAdapter = moshi.adapter(Util.GenericArrayTypeImpl(Long::class.javaObjectType), emptySet(), "hotMatches")
    }

    override fun fromJson(reader: JsonReader): HotMatchesInfo {
        val hotMatchesInfo: HotMatchesInfo
        // Bit 0 tracks hot_match and bit 1 tracks sub_match; a set bit means the key was absent
        // and the default applies.
        var i = -1
        var followedMatches: Array<Long>? = null
        reader.beginObject()
        var hotMatches:  Array<Long>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    hotMatches = nullableArrayOfLongAdapter.fromJson(reader)
                    // -1 and -2 clear bit 0.
                    i = i and -2
                }

                1 -> {
                    followedMatches = nullableArrayOfLongAdapter.fromJson(reader)
                    i = i and -3
                }
            }
        }
        reader.endObject()
        // -4 means both bits are cleared, so both keys appeared, even with null values, and no
        // defaults are needed.
        if (i == -4) {
            return HotMatchesInfo(hotMatches, followedMatches)
        }
        // Some fields were absent: use the synthetic constructor that applies the defaults.
        var constructor: Constructor<HotMatchesInfo>? = constructorRef
        if (constructor == null) {
            val clazz = HotMatchesInfo::class.java
            constructor = clazz.getDeclaredConstructor(Array<Long>::class.java, Array<Long>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        }
        val objArray = arrayOfNulls<Any>(4)
        objArray[0] = hotMatches
        objArray[1] = followedMatches
        objArray[2] = i
        objArray[3] = null
        hotMatchesInfo = constructor.newInstance(*objArray)
        return hotMatchesInfo
    }

    override fun toJson(writer: JsonWriter, hotMatchesInfo: HotMatchesInfo?) {
        if (hotMatchesInfo == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hot_match")
        nullableArrayOfLongAdapter.toJson(writer, hotMatchesInfo.hotMatches)
        writer.name("sub_match")
        nullableArrayOfLongAdapter.toJson(writer, hotMatchesInfo.followedMatches)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(HotMatchesInfo)") }
    }
}
