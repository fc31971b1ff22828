/*
 * Converts JSON objects keyed default_language, default_country and supported_languages to and
 * from SupportedLocales for Moshi. fromJson reads the object once into locals and uses a bit mask
 * to record whether supported_languages appeared. That mask picks between the plain constructor
 * and a reflective default-argument constructor cached in constructorRef. toJson writes the three
 * keys back in a fixed order.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SupportedLocalesJsonAdapter(moshi: Moshi) : JsonAdapter<SupportedLocales>() {
  /**
   * selectName returns 0, 1 or 2 in this key order, and the when branches in fromJson rely on that
   * order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("default_language", "default_country", "supported_languages")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "defaultLanguage")

  private val nullableMapOfStringLanguageInfoAdapter: JsonAdapter<Map<String, LanguageInfo>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      LanguageInfo::class.java), emptySet(), "localeMap")

  /**
   * Looked up on the first read that lacks supported_languages, then reused by later reads.
   */
  @Volatile
  private var constructorRef: Constructor<SupportedLocales>? = null

  /**
   * Capacity 38 is the exact length of GeneratedJsonAdapter(SupportedLocales): 21 + 16 + 1
   * characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SupportedLocales").append(')') }

  override fun fromJson(reader: JsonReader): SupportedLocales {
    var localeMap: Map<String, LanguageInfo>? = null
    // All bits start set, and only bit 2, the position of localeMap, is ever cleared.
    var mask = -1
    var defaultLanguage: String? = null
    var defaultCountry: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // A JSON null here throws at once, while a key that never appears is caught only after the
        // loop.
        0 -> defaultLanguage = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("defaultLanguage", "default_language", reader)
        1 -> defaultCountry = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("defaultCountry", "default_country", reader)
        2 -> {
          localeMap = nullableMapOfStringLanguageInfoAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit JSON null stays
          // null. Example: -1 and 0xfffffffb gives 0xfffffffb, which is -5.
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when supported_languages was present, so all arguments are known and the
    // ordinary constructor is used.
    if (mask == 0xfffffffb.toInt()) {
      return SupportedLocales(
          defaultLanguage = defaultLanguage ?: throw Util.missingProperty("defaultLanguage",
              "default_language", reader),
          defaultCountry = defaultCountry ?: throw Util.missingProperty("defaultCountry",
              "default_country", reader),
          localeMap = localeMap
      )
    } else {
      // When supported_languages is absent, the synthetic constructor receives the mask with bit 2
      // set so that Kotlin supplies localeMap itself.
      val localConstructor: Constructor<SupportedLocales>? = this.constructorRef
          ?: SupportedLocales::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Map::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the constructor-marker slot.
      return localConstructor!!.newInstance(
          defaultLanguage ?: throw Util.missingProperty("defaultLanguage", "default_language",
              reader),
          defaultCountry ?: throw Util.missingProperty("defaultCountry", "default_country",
              reader), localeMap, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SupportedLocales?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default_language")
    stringAdapter.toJson(writer, value_.defaultLanguage)
    writer.name("default_country")
    stringAdapter.toJson(writer, value_.defaultCountry)
    writer.name("supported_languages")
    // The key is written even when localeMap is null.
    nullableMapOfStringLanguageInfoAdapter.toJson(writer, value_.localeMap)
    writer.endObject()
  }
}
