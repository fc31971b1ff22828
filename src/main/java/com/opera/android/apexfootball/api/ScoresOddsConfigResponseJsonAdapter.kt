/*
 * Parses and writes ScoresOddsConfigResponse, whose seven properties all have defaults. fromJson
 * keeps an int bit mask with one bit per constructor parameter in declaration order, and it clears
 * a property's bit when that key is read. After the object closes, the mask decides between
 * calling the primary constructor directly and calling the Kotlin default-argument constructor by
 * reflection, which supplies defaults for the bits still set. The reflected constructor is looked
 * up once and cached in constructorRef.
 */
package com.opera.android.apexfootball.api

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class ScoresOddsConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ScoresOddsConfigResponse>() {
    /**
     * The key order fixes the selectName indices 0 to 6, and it must match both the when branches
     * and the bit that each branch clears.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "normal_icon",
            "light_icon",
            "logo_click_url",
            "small_icon",
            "features",
            "multiple_betting_url"
        )
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "oddsProviderName")
    /**
     * MutableList::class.java and List both map to java.util.List, so this resolves a List<String>
     * adapter for features.
     */
    val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "features")
    @Volatile
    private var constructorRef : Constructor<ScoresOddsConfigResponse>? = null
    override fun toString(): String {
        return buildString(46) { append("GeneratedJsonAdapter(ScoresOddsConfigResponse)") }
    }
    override fun fromJson(reader: JsonReader): ScoresOddsConfigResponse {
        // All bits start set, which means every parameter takes its default; reading key i clears
        // bit i.
        var mask = -1
        reader.beginObject()
        var multiBetUrl : String? = null
        var features : List<String>? = null
        var footballOddsLogoUrl : String? = null
        var footballOddsLogoClickUrl : String? = null
        var footballOddsSecondaryLogoUrl : String? = null
        var footballOddsIconUrl : String? = null
        var oddsProviderName : String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted for the nullable string fields and stored as null.
                    oddsProviderName = stringAdapter.fromJson(reader)
                    // -2 has every bit set except bit 0, so this clears oddsProviderName's bit;
                    // the later branches clear bits 1 to 6 with -3, -5, -9, -17, -33 and -65.
                    mask = mask and -2
                }
                1 -> {
                    footballOddsIconUrl = stringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    footballOddsSecondaryLogoUrl = stringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    footballOddsLogoClickUrl = stringAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    footballOddsLogoUrl = stringAdapter.fromJson(reader)
                    mask = mask and -17
                }
                5 -> {
                    features = listOfStringAdapter.fromJson(reader)
                    // features is non-nullable, so an explicit null fails even though the key
                    // itself may be left out.
                    if (null == features) {
                        throw Util.unexpectedNull("features", "features", reader)
                    }
                    mask = mask and -33
                }
                6 -> {
                    multiBetUrl = stringAdapter.fromJson(reader)
                    mask = mask and -65
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // -128 means bits 0 to 6 are all cleared. Example: with only name and features present,
        // mask = -1 and -2 and -33 = -34, so the reflective constructor runs and the other five
        // fields get their defaults.
        reader.endObject()
        // Every property was present, so the primary constructor can be used;
        // otherwise the cached default-argument constructor fills in the missing ones.
        return if(mask == -128) ScoresOddsConfigResponse(
            oddsProviderName,
            footballOddsIconUrl,
            footballOddsSecondaryLogoUrl,
            footballOddsLogoClickUrl,
            footballOddsLogoUrl,
            features as List<String>,
            multiBetUrl
        )else (constructorRef ?: ScoresOddsConfigResponse::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            MutableList::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }).newInstance(
            oddsProviderName,
            footballOddsIconUrl,
            footballOddsSecondaryLogoUrl,
            footballOddsLogoClickUrl,
            footballOddsLogoUrl,
            features,
            multiBetUrl,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ScoresOddsConfigResponse?) {
        // The adapter refuses null unless it is wrapped with nullSafe().
        if (value == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven properties are written in declaration order, including nullable strings that
        // hold null.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.oddsProviderName)
        writer.name("normal_icon")
        stringAdapter.toJson(writer, value.footballOddsIconUrl)
        writer.name("light_icon")
        stringAdapter.toJson(writer, value.footballOddsSecondaryLogoUrl)
        writer.name("logo_click_url")
        stringAdapter.toJson(writer, value.footballOddsLogoClickUrl)
        writer.name("small_icon")
        stringAdapter.toJson(writer, value.footballOddsLogoUrl)
        writer.name("features")
        listOfStringAdapter.toJson(writer, value.features)
        writer.name("multiple_betting_url")
        stringAdapter.toJson(writer, value.multiBetUrl)
        writer.endObject()
    }
}
