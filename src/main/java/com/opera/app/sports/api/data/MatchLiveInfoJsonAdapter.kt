/*
 * Reads and writes MatchLiveInfo as a JSON object with the keys kind, event and data. Reading
 * collects the three values, and kind and event must be present and non-null. A bit mask records
 * whether data appeared. If it did, the primary constructor is called directly; otherwise a
 * reflected synthetic constructor receives the mask, so the Kotlin default for matchInfo applies.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

/**
 * JsonAdapter for [MatchLiveInfo].
 */
public class MatchLiveInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MatchLiveInfo>() {
  /**
   * The position of each name in this list is the index that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind",
      "event", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "kind")

  private val nullableMatchInfoAdapter: JsonAdapter<MatchInfo?> =
      moshi.adapter(MatchInfo::class.java, emptySet(), "matchInfo")

  /**
   * Set once the synthetic constructor has been looked up; volatile so other threads see the
   * stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<MatchLiveInfo>? = null

  override fun fromJson(reader: JsonReader): MatchLiveInfo {
    var kind: String? = null
    var event: String? = null
    var matchInfo: MatchInfo? = null
    reader.beginObject()
    // All bits set means every defaulted parameter is still missing; reading data clears bit 2, so
    // -1 becomes -5.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          kind = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
              reader)
        }
        1 -> {
          event = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
              reader)
        }
        2 -> {
          matchInfo = this.nullableMatchInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this only when data was present, so no default is needed and the plain
    // constructor works.
    if (mask0 == 0x00000004.inv()) {
      return MatchLiveInfo(
          kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
          event = event ?: throw Util.missingProperty("event", "event", reader),
          matchInfo = matchInfo
      )
    }
    // The synthetic constructor takes the mask and a marker as extra arguments; with bit 2 still
    // set, it uses the default for matchInfo.
    val localConstructor: Constructor<MatchLiveInfo> = this.constructorRef ?:
        MatchLiveInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        MatchInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(
        kind ?: throw Util.missingProperty("kind", "kind", reader),
        event ?: throw Util.missingProperty("event", "event", reader),
        matchInfo,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MatchLiveInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    this.stringAdapter.toJson(writer, value_.kind)
    writer.name("event")
    this.stringAdapter.toJson(writer, value_.event)
    writer.name("data")
    this.nullableMatchInfoAdapter.toJson(writer, value_.matchInfo)
    writer.endObject()
  }

  public override fun toString(): String {
    return buildString (35) {
		append("GeneratedJsonAdapter").append('(').append("MatchLiveInfo").append(')') }
  }
}
