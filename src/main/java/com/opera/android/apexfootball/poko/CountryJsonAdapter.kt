/*
 * Converts Country to and from JSON with the keys continent, name and logo_url. Reading fills a
 * local variable for each matched key, then builds the object in one of two ways. If logo_url was
 * present, it uses the primary constructor. If not, it uses the reflective synthetic default
 * constructor, so Kotlin's default value applies. The reflected constructor is cached in a
 * volatile field that all calls share.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Country>() {
    private val options: JsonReader.Options = JsonReader.Options.of("continent", "name", "logo_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "continent"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "logoUrl"
    )

    /**
     * Filled lazily on first use; concurrent first calls may each look the constructor up before
     * one result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<Country>? = null

    override fun fromJson(reader: JsonReader): Country {
        var continent: String? = null
        var name: String? = null
        var logoUrl: String? = null
        // A set bit i means parameter i still needs its default. Starting at -1 marks every bit,
        // and only bit 2 (logoUrl) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    continent = stringAdapter.fromJson(reader)
                    if (continent == null) {
                        throw Util.unexpectedNull(
                            "continent", "continent", reader
                        )
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                2 -> {
                    logoUrl = nullableStringAdapter.fromJson(reader)
                    // -5 is all ones except bit 2 (value 4), so this clears logoUrl's default bit,
                    // e.g. -1 and -5 = -5.
                    mask0 = mask0 and -5
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals -5 only when logo_url was read, even as an explicit null, so every
        // parameter has a value and the plain constructor is enough.
        return if (mask0 == -5) {
            Country(
                continent = continent ?: throw Util.missingProperty("continent", "continent", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                logoUrl = logoUrl
            )
        } else {
            // The synthetic constructor takes the three arguments plus the mask and a marker; with
            // mask -1 it substitutes the default null for logoUrl.
            val localConstructor: Constructor<Country> =
                this.constructorRef ?: Country::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                continent ?: throw Util.missingProperty("continent", "continent", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                logoUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Country?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("continent")
        stringAdapter.toJson(writer, value.continent)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("logo_url")
        nullableStringAdapter.toJson(writer, value.logoUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Country)"
    }
}
