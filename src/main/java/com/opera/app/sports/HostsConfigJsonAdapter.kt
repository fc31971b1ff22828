/*
 * A Moshi adapter for HostsConfig. It reads and writes one object whose only key, "hosts_config",
 * holds an array. Each array element is handled by the LocaleHostsConfig list adapter obtained
 * from Moshi.
 */
package com.opera.app.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HostsConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostsConfig>() {
  /**
   * Options pre-encodes the key, so selectName returns 0 for it and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hosts_config")

  private val configListAdapter: JsonAdapter<List<LocaleHostsConfig>> =
      moshi.adapter<List<LocaleHostsConfig>>(Types.newParameterizedType(List::class.java,
      LocaleHostsConfig::class.java), emptySet(), "configList")

  override fun fromJson(reader: JsonReader): HostsConfig? {
    reader.beginObject()
    var configList: List<LocaleHostsConfig>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for the array throws rather than becoming an empty list.
        0 -> configList = configListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configList",
            "hosts_config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, configList is still null and Util.missingProperty's exception is
    // thrown.
    return HostsConfig(
        configList = configList ?: throw Util.missingProperty("configList", "hosts_config", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: HostsConfig?) {
    // Null values are refused here; wrapping the adapter with nullSafe() is what allows them.
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hosts_config")
    configListAdapter.toJson(writer, value.configList)
    writer.endObject()
  }

  /**
   * The capacity 33 equals the length of "GeneratedJsonAdapter(HostsConfig)": 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HostsConfig").append(')')
    }
}
