/*
 * Converts between JSON objects and EventEntranceConfigInfo, where all ten properties are required
 * and non-null. Reading matches keys against a fixed name table and reads each value with a shared
 * String, Long, Int or nested EventEntranceConfigExtra adapter. It fails fast on explicit nulls,
 * and after the object closes it fails on any key that never appeared. Because no property has a
 * default, the primary constructor is called directly with no mask or reflection. Writing emits
 * the ten names in table order.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

public class EventEntranceConfigInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventEntranceConfigInfo>() {
  /**
   * Option index n selects branch n in fromJson, so the table and the when branches must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("id", "product_name", "started_at", "ended_at", "entry_name", "entry_style_type",
      "entry_state", "entry_status", "landing_page", "extra")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(java.lang.Long.TYPE, emptySet(), "startTime")

  /**
   * Shared by entry_state and entry_status.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(java.lang.Integer.TYPE, emptySet(), "entryState")

  private val eventEntranceConfigExtraAdapter: JsonAdapter<EventEntranceConfigExtra> =
      moshi.adapter(EventEntranceConfigExtra::class.java, emptySet(), "entryExtra")

  override fun fromJson(reader: JsonReader): EventEntranceConfigInfo {
    var id: String? = null
    var name: String? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var entryName: String? = null
    var entryType: String? = null
    var entryState: Int? = null
    var entryStatus: Int? = null
    var landingPage: String? = null
    var entryExtra: EventEntranceConfigExtra? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped with their values; a repeated known key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws at once via unexpectedNull, naming both the Kotlin property
        // and the JSON key; for example "id": null fails here before the rest of the object is
        // read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "product_name", reader)
        2 -> startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "started_at", reader)
        3 -> endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "ended_at", reader)
        4 -> entryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryName", "entry_name", reader
            )
        5 -> entryType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryType", "entry_style_type", reader
            )
        6 -> entryState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryState", "entry_state", reader
            )
        7 -> entryStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryStatus", "entry_status",
            reader)
        8 -> landingPage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landingPage", "landing_page",
            reader)
        // Parsing of the nested object is delegated to whatever adapter Moshi returns for
        // EventEntranceConfigExtra, so errors from that adapter propagate out of this call.
        9 -> entryExtra = eventEntranceConfigExtraAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("entryExtra", "extra", reader)
      }
    }
    reader.endObject()
    // Missing keys are checked in parameter order, so when both id and extra are absent the error
    // names id.
    return EventEntranceConfigInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "product_name", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "started_at", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "ended_at", reader),
        entryName = entryName ?: throw Util.missingProperty("entryName", "entry_name", reader),
        entryType = entryType ?: throw Util.missingProperty("entryType", "entry_style_type", reader),
        entryState = entryState ?: throw Util.missingProperty("entryState", "entry_state", reader),
        entryStatus = entryStatus ?: throw Util.missingProperty("entryStatus", "entry_status", reader),
        landingPage = landingPage ?: throw Util.missingProperty("landingPage", "landing_page", reader),
        entryExtra = entryExtra ?: throw Util.missingProperty("entryExtra", "extra", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EventEntranceConfigInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Writes all ten properties in table order, so output produced here supplies every key that
    // fromJson requires.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("product_name")
    stringAdapter.toJson(writer, value.name)

    writer.name("started_at")
    longAdapter.toJson(writer, value.startTime)

    writer.name("ended_at")
    longAdapter.toJson(writer, value.endTime)

    writer.name("entry_name")
    stringAdapter.toJson(writer, value.entryName)

    writer.name("entry_style_type")
    stringAdapter.toJson(writer, value.entryType)

    writer.name("entry_state")
    intAdapter.toJson(writer, value.entryState)

    writer.name("entry_status")
    intAdapter.toJson(writer, value.entryStatus)

    writer.name("landing_page")
    stringAdapter.toJson(writer, value.landingPage)

    writer.name("extra")
    eventEntranceConfigExtraAdapter.toJson(writer, value.entryExtra)

    writer.endObject()
  }

  /**
   * Capacity 45 equals the length of the fixed text.
   */
  override fun toString(): String =
      buildString(45) { append("GeneratedJsonAdapter(EventEntranceConfigInfo)") }
}
