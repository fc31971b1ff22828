/*
 * Converts between JSON objects and EventEntranceConfigExtra, reading fourteen nullable properties
 * and writing them back under the same JSON names. Reading matches each key against a fixed name
 * table and routes the value to one of five shared nested adapters. It also records in a bit mask
 * which keys were seen. When every key was seen, the primary constructor is called directly.
 * Otherwise a reflected defaults-aware constructor is looked up once, cached in a volatile field
 * and given the mask, so absent properties take their declared defaults. Writing emits all
 * fourteen names in table order.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

public class EventEntranceConfigExtraJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventEntranceConfigExtra>() {
  /**
   * Index order here is the contract for fromJson: index n selects branch n and clears bit 1 shl n
   * in the mask, so inserting or reordering a name shifts every later branch and bit. Several JSON
   * names differ from the property names; for example "pageName" fills pageShowName and
   * "countdown_edit" fills countDownStart.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("button_text", "interval", "max_count", "pageName", "picture", "background_color", "icon",
      "title", "sub_title", "show_badge", "show_times_shake", "show_countdown", "countdown_edit",
      "priority")

  /**
   * Shared by all seven String properties, each of which may be JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(java.lang.Long::class.javaObjectType, emptySet(), "intervalHours")

  /**
   * One Int adapter serves max_count, show_times_shake, countdown_edit and priority.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(java.lang.Integer::class.javaObjectType, emptySet(), "maxCount")

  private val nullableEventEntranceConfigBadgeAdapter:
      JsonAdapter<EventEntranceConfigBadge?> = moshi.adapter(EventEntranceConfigBadge::class.java,
      emptySet(), "showBadge")

  private val nullableEventEntranceConfigCountDownAdapter:
      JsonAdapter<EventEntranceConfigCountDown?> = moshi.adapter(EventEntranceConfigCountDown::class.java,
      emptySet(), "showCountDown")

  /**
   * Cached reflective lookup of the defaults constructor; it stays null until some input omits at
   * least one key.
   */
  @Volatile
  private var constructorRef: Constructor<EventEntranceConfigExtra>? = null

  override fun fromJson(reader: JsonReader): EventEntranceConfigExtra {
    var buttonText: String? = null
    var intervalHours: Long? = null
    var maxCount: Int? = null
    var pageShowName: String? = null
    var picture: String? = null
    var backgroundColor: String? = null
    var icon: String? = null
    var title: String? = null
    var subTitle: String? = null
    var showBadge: EventEntranceConfigBadge? = null
    var showShakes: Int? = null
    var showCountDown: EventEntranceConfigCountDown? = null
    var countDownStart: Int? = null
    var priority: Int? = null
    // Each property read from the JSON clears its bit; set bits select constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys (-1) are skipped along with their values; a repeated known key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so the property is set to null instead of
          // its declared default.
          buttonText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          intervalHours = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          maxCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          pageShowName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          picture = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          backgroundColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          icon = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          subTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          showBadge = nullableEventEntranceConfigBadgeAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          showShakes = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          showCountDown = nullableEventEntranceConfigCountDownAdapter.fromJson(reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          countDownStart = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 4096.inv()
        }
        13 -> {
          priority = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 8192.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has only the low 14 bits clear, meaning every key appeared. For example, a
    // payload with only button_text and interval leaves mask0 at -4 (bits 2 to 13 set), which
    // takes the constructor path below.
    if (mask0 == 0xffffc000.toInt()) {
      return EventEntranceConfigExtra(
        text = buttonText,
        intervalHours = intervalHours,
        maxCount = maxCount,
        pageShowName = pageShowName,
        picture = picture,
        backgroundColor = backgroundColor,
        icon = icon,
        title = title,
        subTitle = subTitle,
        showBadge = showBadge,
        showShakes = showShakes,
        showCountDown = showCountDown,
        countDownStart = countDownStart,
        priority = priority
      )
    }
    // The parameter types must match the defaults constructor exactly: the fourteen property
    // types, then an Int for the mask, then the marker type. Concurrent first calls may each
    // perform the lookup, and whichever stores last is kept.
    val localConstructor: Constructor<EventEntranceConfigExtra> = this.constructorRef ?:
        EventEntranceConfigExtra::class.java.getDeclaredConstructor(String::class.java,
        java.lang.Long::class.java, java.lang.Integer::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, EventEntranceConfigBadge::class.java, java.lang.Integer::class.java,
        EventEntranceConfigCountDown::class.java, java.lang.Integer::class.java,
        java.lang.Integer::class.java, java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Arguments follow declaration order; absent properties are passed as null but receive their
    // defaults because their mask bits are set, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        buttonText,
        intervalHours,
        maxCount,
        pageShowName,
        picture,
        backgroundColor,
        icon,
        title,
        subTitle,
        showBadge,
        showShakes,
        showCountDown,
        countDownStart,
        priority,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: EventEntranceConfigExtra?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written whether null or not; whether null entries appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("button_text")
    nullableStringAdapter.toJson(writer, value.text)

    writer.name("interval")
    nullableLongAdapter.toJson(writer, value.intervalHours)

    writer.name("max_count")
    nullableIntAdapter.toJson(writer, value.maxCount)

    writer.name("pageName")
    nullableStringAdapter.toJson(writer, value.pageShowName)

    writer.name("picture")
    nullableStringAdapter.toJson(writer, value.picture)

    writer.name("background_color")
    nullableStringAdapter.toJson(writer, value.backgroundColor)

    writer.name("icon")
    nullableStringAdapter.toJson(writer, value.icon)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)

    writer.name("sub_title")
    nullableStringAdapter.toJson(writer, value.subTitle)

    writer.name("show_badge")
    nullableEventEntranceConfigBadgeAdapter.toJson(writer, value.showBadge)

    writer.name("show_times_shake")
    nullableIntAdapter.toJson(writer, value.showShakes)

    writer.name("show_countdown")
    nullableEventEntranceConfigCountDownAdapter.toJson(writer, value.showCountDown)

    writer.name("countdown_edit")
    nullableIntAdapter.toJson(writer, value.countDownStart)

    writer.name("priority")
    nullableIntAdapter.toJson(writer, value.priority)

    writer.endObject()
  }

  /**
   * Capacity 46 equals the length of the fixed text.
   */
  override fun toString(): String =
      buildString(46) { append("GeneratedJsonAdapter(EventEntranceConfigExtra)") }
}
