/*
 * Converts PlayerResponse to and from JSON by mapping four fixed keys onto its fields. Reading
 * matches each key against a prebuilt options table and parses its value with a per-type delegate
 * adapter taken from Moshi. The object is built only after the closing brace, so it is
 * all-or-nothing. Writing emits the same four keys in a fixed order.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PlayerResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlayerResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match branches
   * 0 to 3 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request_id", "msg", "status",
      "data")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "requestId")

  /**
   * The primitive int adapter rejects non-integer numbers and strings for "status".
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "status")

  private val playerInfoAdapter: JsonAdapter<PlayerInfo> =
      moshi.adapter(PlayerInfo::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): PlayerResponse {
    // Nullable locals record which keys were seen; a duplicate key overwrites the earlier value.
    var requestId: String? = null
    var msg: String? = null
    var status: Int? = null
    var data: PlayerInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails immediately instead of being treated like an absent key.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "request_id", reader)
        1 -> msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg",
            reader)
        2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        3 -> data = playerInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a whole nested object or array, so unrecognised keys of any shape
          // are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each of the four keys is required; the first one never seen raises missingProperty.
    return PlayerResponse(
        requestId = requestId ?: throw Util.missingProperty("requestId", "request_id", reader),
        msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PlayerResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request_id")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("data")
    playerInfoAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * The capacity of 36 is only an initial buffer size for the returned label.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PlayerResponse").append(')')
  }
}
