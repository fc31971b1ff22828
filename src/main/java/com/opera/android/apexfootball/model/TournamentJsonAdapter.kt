/*
 * Converts Tournament to and from a JSON object keyed by its nine property names, using one Moshi
 * adapter per value type, resolved once in the constructor. fromJson walks the keys and keeps a
 * bit mask of which optional properties appeared. It then builds the instance through either the
 * public constructor or Tournament's synthetic defaults constructor, which is found by reflection
 * and cached. toJson writes every property back under the same names.
 */
package com.opera.android.apexfootball.model

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class TournamentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Tournament>() {
  /**
   * selectName returns each key's index here, 0 to 8 in constructor order, and the when branches
   * in fromJson rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "season",
      "flagUrl", "logoUrl", "gender", "country", "subscriptionAvailable", "tabs")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi
      .adapter(String::class.java, emptySet(), "season")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "subscriptionAvailable")
  private val tabsAdapter: JsonAdapter<List<DetailTab>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DetailTab::class.java), emptySet(),
      "tabs")

  @Volatile
  private var constructorCache: Constructor<Tournament>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Tournament").append(')') }

  public override fun fromJson(reader: JsonReader): Tournament {
    // All bits start set, and each optional field that appears clears the bit at its constructor
    // position (season 2 through country 6, tabs 8); id, name and subscriptionAvailable have no
    // defaults and no bits.
    var _mask0 = -1
    var id: Long? = null
    var name: String? = null
    var season: String? = null
    var flagUrl: String? = null
    var logoUrl: String? = null
    var gender: String? = null
    var country: String? = null
    var subscriptionAvailable: Boolean? = null
    var tabs: List<DetailTab>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required property throws unexpectedNull here, while an
        // absent one throws missingProperty after the loop.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> {
          season = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          flagUrl = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          logoUrl = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffffef.toInt()
        }
        5 -> {
          gender = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          country = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffffbf.toInt()
        }
        7 -> subscriptionAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "subscriptionAvailable",
            "subscriptionAvailable", reader)
        8 -> {
          tabs = tabsAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe83 has bits 2 to 6 and bit 8 cleared, meaning every optional property arrived. For
    // example, JSON without tabs leaves bit 8 set, giving 0xffffff83, and takes the reflective
    // branch.
    return if (_mask0 == 0xfffffe83.toInt()) {
      Tournament(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        season = season,
        flagUrl = flagUrl,
        logoUrl = logoUrl,
        gender = gender,
        country = country,
        subscriptionAvailable = subscriptionAvailable ?: throw Util.missingProperty(
            "subscriptionAvailable", "subscriptionAvailable", reader),
        tabs = tabs
      )
    } else {
      // Kotlin's synthetic constructor takes the nine values plus the mask and a marker, and a set
      // bit makes it use that parameter's declared default instead of the value passed.
      val localConstructor: Constructor<Tournament> = this.constructorCache ?: Tournament::class.java.getDeclaredConstructor(
          Long::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          season,
          flagUrl,
          logoUrl,
          gender,
          country,
          subscriptionAvailable ?: throw Util.missingProperty("subscriptionAvailable",
              "subscriptionAvailable", reader),
          tabs,
          _mask0,
          null
      )
    }
  }

  /**
   * nullSafe() wraps this adapter to write JSON null instead of throwing.
   */
  public override fun toJson(writer: JsonWriter, value_: Tournament?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether a null pair reaches the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("season")
    nullableStringAdapter.toJson(writer, value_.season)
    writer.name("flagUrl")
    nullableStringAdapter.toJson(writer, value_.flagUrl)
    writer.name("logoUrl")
    nullableStringAdapter.toJson(writer, value_.logoUrl)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("subscriptionAvailable")
    booleanAdapter.toJson(writer, value_.subscriptionAvailable)
    writer.name("tabs")
    tabsAdapter.toJson(writer, value_.tabs)
    writer.endObject()
  }
}
