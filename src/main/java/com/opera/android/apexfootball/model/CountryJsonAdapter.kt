/*
 * Reads and writes Country as a JSON object with keys continent, name and logoUrl. fromJson reads
 * keys in any order, skips unknown ones, and throws if continent or name is null or missing. mask0
 * records whether logoUrl appeared. If it did, the plain constructor runs. If it did not, the
 * defaults constructor is looked up reflectively once, cached in constructorRef, and lets Country
 * apply its default.
 */
package com.opera.android.apexfootball.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Country>() {
  private val options: JsonReader.Options = JsonReader.Options.of("continent", "name", "logoUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "continent")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logoUrl")

  /**
   * Volatile makes a cached constructor visible across threads; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Country>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Country").append(')')
    }

  override fun fromJson(reader: JsonReader): Country {
    var continent: String? = null
    var name: String? = null
    var logoUrl: String? = null
    // A set bit means that parameter still takes its default; bit 2 stands for logoUrl, the third
    // parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> continent = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("continent", "continent", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> {
          logoUrl = nullableStringAdapter.fromJson(reader)
          // Clearing bit 2 marks logoUrl as given even when its JSON value is null, so an explicit
          // null is kept.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: logoUrl present makes mask0 0xfffffffb and the plain constructor runs; logoUrl
    // absent leaves mask0 at -1.
    return if (mask0 == 0xfffffffb.toInt()) {
      Country(
          continent = continent ?: throw Util.missingProperty("continent", "continent", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          logoUrl = logoUrl
      )
    } else {
      val localConstructor: Constructor<Country> = this.constructorRef ?:
          Country::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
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
    writer.name("logoUrl")
    nullableStringAdapter.toJson(writer, value.logoUrl)
    writer.endObject()
  }
}
