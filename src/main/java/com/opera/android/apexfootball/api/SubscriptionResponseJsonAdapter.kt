/*
 * Reads and writes SubscriptionResponse through a Moshi string adapter for its one data field.
 * fromJson notes in a one-bit mask whether data was read and picks the constructor from that.
 */
package com.opera.android.apexfootball.api

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscriptionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("data")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter<String>(
      String::class.java,
      emptySet(), "data",
    )

  @Volatile
  private var constructorRef: Constructor<SubscriptionResponse>? = null

  override fun fromJson(reader: JsonReader): SubscriptionResponse {
    // A cleared bit marks a property that was read from the JSON
    var mask = -1
    var data: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here fails, reporting the property as data_ and the JSON name as data.
          data = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "data_", "data", reader,
          )
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bit 0 of -1 gives -2, so data was read and is a non-null String.
    return if (mask == -2 /* all properties were present */) {
      SubscriptionResponse(data as String)
    } else {
      // When data is absent the mask stays -1. The set bit makes the default-argument constructor
      // use the declared default, and the constructor found here is kept for later calls.
      @Suppress("UNCHECKED_CAST")
      val constructor = this.constructorRef ?: SubscriptionResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      constructor.newInstance(data, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionResponse?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }

    writer.beginObject()
    // data is always written, including when it holds the default.
    writer.name("data")
    stringAdapter.toJson(writer, value.data)

    writer.endObject()
  }

  override fun toString(): String =
    buildString(42) {
      append("GeneratedJsonAdapter").append('(').append("SubscriptionResponse").append(')')
    }
}
