/*
 * A Moshi adapter for LocaleHostsConfig that records whether the optional "locales" key appeared.
 * If it did, the primary constructor is called directly. If not, the synthetic defaults
 * constructor is found reflectively, cached, and told through a bit mask to apply the Kotlin
 * default for locales. "hosts" is required on both paths.
 */
package com.opera.app.sports

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocaleHostsConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocaleHostsConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("locales", "hosts")

  private val localesAdapter: JsonAdapter<List<Locale>?> =
      moshi.adapter<List<Locale>?>(Types.newParameterizedType(List::class.java, Locale::class.java),
      emptySet(), "locales")

  private val hostsAdapter: JsonAdapter<Hosts> = moshi.adapter<Hosts>(Hosts::class.java,
      emptySet(), "hosts")

  @Volatile
  private var constructorRef: Constructor<LocaleHostsConfig>? = null

  override fun fromJson(reader: JsonReader): LocaleHostsConfig? {
    reader.beginObject()
    // The mask starts with every bit set, and bit 0 stands for locales. A set bit tells the
    // defaults constructor to use the default value, so with no "locales" key the mask stays -1
    // (0xffffffff).
    var _mask0 = -1
    var locales: List<Locale>? = null
    var hosts: Hosts? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null is accepted here, unlike hosts. Bit 0 is still cleared, because the key
            // was present.
            locales = localesAdapter.fromJson(reader)
            // Clear bit 0 to mark that locales was read
            _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          hosts = hostsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hosts", "hosts",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only when bit 0 was cleared, meaning locales appeared, even with
    // a null value.
    if (_mask0 == 0xfffffffe.toInt()) {
      // Every parameter with a default value was read, so the primary constructor can be called
      return LocaleHostsConfig(
          locales = locales,
          hosts = hosts ?: throw Util.missingProperty("hosts", "hosts", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LocaleHostsConfig> = this.constructorRef ?: LocaleHostsConfig::class.java.getDeclaredConstructor(List::class.java, Hosts::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {this.constructorRef = it}
      // The arguments follow the defaults constructor's signature: locales, hosts, the mask, and
      // null for the marker parameter.
      val result = localConstructor.newInstance(
          locales,
          hosts ?: throw Util.missingProperty("hosts", "hosts", reader),
          _mask0,
          null
      )
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value: LocaleHostsConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locales")
    localesAdapter.toJson(writer, value.locales)
    writer.name("hosts")
    hostsAdapter.toJson(writer, value.hosts)
    writer.endObject()
  }

  /**
   * The capacity 39 equals the length of "GeneratedJsonAdapter(LocaleHostsConfig)": 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LocaleHostsConfig").append(')')
    }
}
