/*
 * Converts one poll choice between its JSON object and a PollOption. fromJson reads the keys in
 * any order into local variables, skipping names it does not know. After the object ends, it
 * throws if title, proportion or show_icon never appeared. toJson writes all four keys back in a
 * fixed order.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class PollOptionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PollOption>() {
  /**
   * The indexes of these names are the branch numbers in fromJson, so the two must change
   * together.
   */
  private val options: Options = Options.of("title", "icon_url", "proportion", "show_icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * This is the only child adapter typed to allow null, which matches the nullable iconUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iconUrl")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "proportion")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "showIconFromClient")

  public override fun fromJson(reader: JsonReader): PollOption {
    var title: String? = null
    var iconUrl: String? = null
    var proportion: Float? = null
    var showIconFromClient: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A key that is not in options gives -1 and is
      // skipped with its whole value.
      when (reader.selectName(this.options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        // icon_url may be null or missing, and either way iconUrl stays null.
        1 -> iconUrl = nullableStringAdapter.fromJson(reader)
        2 -> proportion = floatAdapter.fromJson(reader) ?: throw unexpectedNull("proportion",
            "proportion", reader)
        3 -> showIconFromClient = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("showIconFromClient",
            "show_icon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"title":"Yes","proportion":0.4,"show_icon":true} builds a PollOption with a null iconUrl,
    // while leaving out "proportion" throws missingProperty.
    return PollOption(
        title = title ?: throw missingProperty("title", "title", reader),
        iconUrl = iconUrl,
        proportion = proportion ?: throw missingProperty("proportion", "proportion", reader),
        showIconFromClient = showIconFromClient ?: throw missingProperty("showIconFromClient",
            "show_icon", reader)
    )
  }

  /**
   * A null value is refused. The keys are written in the same order as options.
   */
  public override fun toJson(writer: JsonWriter, value_: PollOption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("proportion")
    floatAdapter.toJson(writer, value_.proportion)
    writer.name("show_icon")
    booleanAdapter.toJson(writer, value_.showIconFromClient)
    writer.endObject()
  }

  /**
   * The capacity of 32 is the length of "GeneratedJsonAdapter(PollOption)": 21 + 10 + 1.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PollOption").append(')')
    }
}
