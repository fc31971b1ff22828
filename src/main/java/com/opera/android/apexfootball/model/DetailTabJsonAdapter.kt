/*
 * Reads and writes DetailTab as a JSON object with keys title, category and type, passing type to
 * the adapter Moshi supplies for DetailTabType. fromJson reads keys in any order and skips unknown
 * ones. No property has a default, so it calls the constructor directly, with no mask or
 * constructor cache. A null or missing value for any of the three throws.
 */
package com.opera.android.apexfootball.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.DetailTabType
import com.squareup.moshi.internal.Util

class DetailTabJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DetailTab>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "category", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val typeAdapter: JsonAdapter<DetailTabType> = moshi.adapter(DetailTabType::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("DetailTab").append(')')
    }

  override fun fromJson(reader: JsonReader): DetailTab {
    var title: String? = null
    var category: String? = null
    var type: DetailTabType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for an unlisted name; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        2 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DetailTab(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DetailTab?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are always written, in the order options lists them.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("category")
    stringAdapter.toJson(writer, value.category)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
